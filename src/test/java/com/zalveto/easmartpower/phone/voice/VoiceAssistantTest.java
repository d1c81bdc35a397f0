package com.zalveto.easmartpower.phone.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.iflytek.cloud.SpeechUtility;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.phonefuc.CameraActivity;
import com.zalveto.easmartpower.service.mding.FastMenu_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The assistant is driven by the words set on SpeechUtility, a fake contacts provider and
 * AsyncTasks run inline.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {

	private Application app;
	private VoiceAssistant voice;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTasks run on the calling thread, so their results are visible right after the
		// click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registered under the contacts authority so contact lookups reach this provider.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
	}

	/* the phone's contacts: 张三 and 张三丰 */
	public static class Contacts extends ContentProvider {
		/**
		 * The last cursor handed out, kept so a test can check that it was closed.
		 */
		static MatrixCursor last;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1" });
			for (String[] row : new String[][] { { "张三", "13800000001" }, { "张三丰", "13800000002" } }) {
				// The first argument is a LIKE pattern: its % signs are dropped and the rest
				// matched as a substring, so the shorter name matches both rows and the longer one
				// only the second.
				if (row[0].contains(args[0].replace("%", ""))) {
					cursor.addRow(row);
				}
			}
			return last = cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Installs a labelled package with a launcher activity named package + ".Main", which is what
	 * a launch by label starts.
	 */
	private void installApp(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Main";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
	}

	private VoiceAssistant open(Intent intent) {
		// Services started by earlier steps are cleared so the next read belongs to this screen.
		shadowOf(app).clearStartedServices();
		voice = Robolectric.buildActivity(VoiceAssistant.class, intent).setup().get();
		// Lets the work posted during setup run.
		shadowOf(Looper.getMainLooper()).idle();
		return voice;
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/* the mic on VoiceAssistant hears the words */
	private void say(String... words) {
		// Earlier starts are cleared so the next read belongs to this phrase.
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearNextStartedActivities();
		SpeechUtility.setHeardWords(words);
		voice.findViewById(R.id.voice_mike).performClick();
		// One second of looper time lets the recognizer deliver the words.
		idle(1);
	}

	/* the function the voice reply handed to FastMenu_Service */
	private MConfigInfoVO startedFunction() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(Defines.activity_voice_do, intent.getAction());
		return (MConfigInfoVO) intent.getSerializableExtra(Defines.activity_voice_doInfo);
	}

	/* FastMenu_Service runs the function the voice reply started */
	private MConfigInfoVO runVoiceFunction() {
		// Peeked, not taken, so startedFunction can still read the same intent.
		Intent intent = shadowOf(app).peekNextStartedService();
		// Runs the service for this intent with start id 1.
		Robolectric.buildService(FastMenu_Service.class, intent).create().startCommand(0, 1);
		return startedFunction();
	}

	private void touch(View view, long downTime, long after, int action, float y) {
		// x stays at 10; y is the only thing varied, and a negative y lies above the button.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView shown(String text) {
		ArrayList<View> found = new ArrayList<View>();
		voice.findViewById(R.id.voice_content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The last match wins, so a repeated text resolves to the newest bubble; no match throws.
		return (TextView) found.get(found.size() - 1);
	}

	/* the texts of the conversation, in order */
	private List<String> bubbles() {
		List<String> texts = new ArrayList<String>();
		collect((ViewGroup) voice.findViewById(R.id.voice_content), texts);
		return texts;
	}

	private void collect(ViewGroup group, List<String> texts) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Hidden views are skipped, so a bubble that was removed from view does not count.
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) child).getText().toString());
			} else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
				collect((ViewGroup) child, texts);
			}
		}
	}

	@Test
	public void spokenCommandsRunTheirFunctions() {
		open(new Intent());
		AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);

		say("打开", "拍照");
		// Every command goes through FastMenu_Service before its effect shows.
		runVoiceFunction();
		assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		say("打电话", "张三丰");
		runVoiceFunction();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		say("调低", "音量");
		MConfigInfoVO volume = runVoiceFunction();
		assertEquals("volume", volume.getFunctionName());
		// Turning down gives state 0; the tests below give 3 for cancel, 2 for close and 1 for
		// open.
		assertEquals(0, volume.getFunctionState());

		say("静音");
		runVoiceFunction();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		installApp("com.example.notes", "便签");
		say("打开", "便签");
		runVoiceFunction();
		assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Each phrase adds two bubbles: the joined words, then the reply.
		assertEquals(Arrays.asList("打开拍照", "拍照", "打电话张三丰", "呼叫-张三丰", "调低音量", "调低-音量", "静音", "静音",
				"打开便签", "开启-便签"), bubbles());
	}

	@Test
	public void severalMatchesOfferAChoiceAndUnknownWordsATip() {
		open(new Intent());
		say("打电话", "张三");
		// Both matching contacts are offered; after the click, only the chosen one stays visible.
		assertEquals(Arrays.asList("打电话张三", "呼叫-张三", "呼叫-张三丰"), bubbles());
		shown("呼叫-张三丰").performClick();
		runVoiceFunction();
		assertEquals("tel:13800000002", shadowOf(app).getNextStartedActivity().getDataString());

		say("今天", "天气");
		// Unknown words get the error tip and start no function.
		assertEquals(Arrays.asList("打电话张三", "呼叫-张三丰", "今天天气", app.getString(R.string.m_voice_error)), bubbles());
	}

	@Test
	public void buttonListensAndHandsTheWordsToTheAssistant() {
		MConfigInfoVO config = new MConfigInfoVO();
		// The press below carries 2, the same value as this stored gesture.
		config.setGesture(2);
		config.setUserName("visitor");
		config.setType(2);
		config.setFunctionName("voice_controller");
		new CommonDaoImpl<MConfigInfoVO>(app, MConfigInfoVO.class).insert(config);
		Intent press = new Intent(Defines.ACTIVITY_SERVICE_OPEN).putExtra(Defines.ACTIVITY_SERVICE_OPEN, 2);
		ServiceController<FastMenu_Service> service = Robolectric.buildService(FastMenu_Service.class, press).create().startCommand(0, 1);

		// a second press stops the listening
		Intent listen = shadowOf(app).getNextStartedActivity();
		// The first press asks the listening screen for func_param 1.
		assertEquals(1, listen.getIntExtra("func_param", 0));
		ActivityController<VoiceAssistantSuspandActivitiy> suspand = Robolectric.buildActivity(VoiceAssistantSuspandActivitiy.class, listen).setup();
		// Start ids 2, 3 and 4 stand for further presses of the same button.
		service.withIntent(press).startCommand(0, 2);
		suspand.newIntent(shadowOf(app).getNextStartedActivity());
		Intent handed = shadowOf(app).getNextStartedActivity();
		assertFalse(handed.getBooleanExtra(VoiceAssistant.Key_isSucc, true));
		assertTrue(suspand.get().isFinishing());

		// silence
		service.withIntent(press).startCommand(0, 3);
		Robolectric.buildActivity(VoiceAssistantSuspandActivitiy.class, shadowOf(app).getNextStartedActivity()).setup();
		idle(5);
		handed = shadowOf(app).getNextStartedActivity();
		assertFalse(handed.getBooleanExtra(VoiceAssistant.Key_isSucc, true));
		assertEquals("您好像没有说话哦", handed.getStringExtra(VoiceAssistant.Key_inputStr));

		// words heard
		service.withIntent(press).startCommand(0, 4);
		SpeechUtility.setHeardWords("打开", "拍照");
		Robolectric.buildActivity(VoiceAssistantSuspandActivitiy.class, shadowOf(app).getNextStartedActivity()).setup();
		idle(1);
		handed = shadowOf(app).getNextStartedActivity();
		assertTrue(handed.getBooleanExtra(VoiceAssistant.Key_isSucc, false));
		assertEquals(Arrays.asList("打开", "拍照"), handed.getStringArrayListExtra(VoiceAssistant.Key_inputKeys));
		// The handed intent opens the assistant with the heard words already in it.
		open(handed);
		assertEquals(Arrays.asList("打开拍照", "拍照"), bubbles());
		assertEquals("photo", startedFunction().getFunctionName());
	}

	@Test
	public void holdToDictateAppendsPartsAndSlidingUpCancels() {
		open(new Intent());
		View mike = voice.findViewById(R.id.voice_mike);
		SpeechUtility.setHeardWords("调低", "音量");
		long down = SystemClock.uptimeMillis();
		touch(mike, down, 0, MotionEvent.ACTION_DOWN, 10);
		// The move at 300 ms shows the recording panel; the release at 900 ms sends the words.
		touch(mike, down, 300, MotionEvent.ACTION_MOVE, 10);
		assertEquals(View.VISIBLE, voice.findViewById(R.id.recording_container).getVisibility());
		touch(mike, down, 900, MotionEvent.ACTION_UP, 10);
		assertEquals(Arrays.asList("调低音量", "调低-音量"), bubbles());
		assertEquals("volume", startedFunction().getFunctionName());

		SpeechUtility.setHeardWords("静音");
		down = SystemClock.uptimeMillis();
		touch(mike, down, 0, MotionEvent.ACTION_DOWN, 10);
		// Sliding up to y -80 shows the cancel hint; releasing there sends nothing, so the count
		// stays at the first two bubbles.
		touch(mike, down, 300, MotionEvent.ACTION_MOVE, -80);
		assertEquals(app.getString(R.string.release_to_cancel), ((TextView) voice.findViewById(R.id.recording_hint)).getText());
		touch(mike, down, 900, MotionEvent.ACTION_UP, -80);
		idle(2);
		assertEquals(2, bubbles().size());
	}

	@Test
	public void voiceLanguageSettingReachesTheEngines() {
		new PreferenceUtil(app).saveStringValue("default_voiceLanguage", "en_us");
		open(new Intent());
		long down = SystemClock.uptimeMillis();
		touch(voice.findViewById(R.id.voice_mike), down, 0, MotionEvent.ACTION_DOWN, 10);
		touch(voice.findViewById(R.id.voice_mike), down, 300, MotionEvent.ACTION_MOVE, 10);
		// The engines are read by field name, so renaming mIat or mSpeechUnderstander breaks this
		// test.
		SpeechRecognizer iat = ReflectionHelpers.getField(voice, "mIat");
		assertEquals("en_us", iat.getParameter("language"));

		new PreferenceUtil(app).saveStringValue("default_voiceLanguage", "cantonese");
		Intent listen = new Intent(app, VoiceAssistantSuspandActivitiy.class).putExtra("func_param", 1);
		SpeechUnderstander understander = ReflectionHelpers.getField(Robolectric.buildActivity(VoiceAssistantSuspandActivitiy.class, listen).setup().get(), "mSpeechUnderstander");
		// Cantonese is passed as the accent, with zh_cn as the language.
		assertEquals("zh_cn", understander.getParameter("language"));
		assertEquals("cantonese", understander.getParameter("accent"));
	}

	@Test
	public void aLaunchCommandRunsOnceAndTheContactsCursorIsClosed() {
		ArrayList<String> keys = new ArrayList<String>(Arrays.asList("打电话", "张三丰"));
		Intent launch = new Intent().putExtra(VoiceAssistant.Key_inputStr, "打电话张三丰")
				.putExtra(VoiceAssistant.Key_isSucc, true).putStringArrayListExtra(VoiceAssistant.Key_inputKeys, keys);
		ActivityController<VoiceAssistant> controller = Robolectric.buildActivity(VoiceAssistant.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The contact lookup must close its cursor.
		assertTrue(Contacts.last.isClosed());
		shadowOf(app).clearStartedServices();
		// Recreation reuses the launch intent; the command must not run again or bring back
		// bubbles.
		voice = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, bubbles().size());
		assertEquals(null, shadowOf(app).peekNextStartedService());
	}

	@Test
	public void anEmptyResultHandsOffAFailureAndFinishes() {
		Intent listen = new Intent(app, VoiceAssistantSuspandActivitiy.class).putExtra("func_param", 1);
		VoiceAssistantSuspandActivitiy suspand = Robolectric.buildActivity(VoiceAssistantSuspandActivitiy.class, listen).setup().get();
		SpeechUnderstanderListener listener = ReflectionHelpers.getField(suspand, "mUnderstanderListener");
		// An empty result counts as a failure, not as empty words.
		listener.onResult(new UnderstanderResult(""));
		Intent handed = shadowOf(app).getNextStartedActivity();
		assertFalse(handed.getBooleanExtra(VoiceAssistant.Key_isSucc, true));
		assertTrue(suspand.isFinishing());
	}

	@Test
	public void closeAndCancelModifyTheSpokenAction() {
		open(new Intent());
		say("取消", "静音");
		assertEquals(3, startedFunction().getFunctionState());
		say("关掉", "震动");
		assertEquals(2, startedFunction().getFunctionState());
		say("打开", "震动");
		assertEquals(1, startedFunction().getFunctionState());
		assertEquals(Arrays.asList("取消静音", "取消静音", "关掉震动", "关闭震动", "打开震动", "打开震动"), bubbles());
	}

	@Test
	public void anActionWithoutAFilterFailsAndASharedAppLabelRunsOneApp() {
		open(new Intent());
		say("跳转");
		// An action word with nothing to act on fails with the error tip.
		assertEquals(Arrays.asList("跳转", app.getString(R.string.m_voice_error)), bubbles());

		installApp("com.example.map.a", "地图");
		installApp("com.example.map.b", "地图");
		say("打开", "地图");
		MConfigInfoVO function = startedFunction();
		// Two apps share the label; the first one installed is the one run.
		assertEquals(3, function.getType());
		assertEquals("com.example.map.a", function.getPackageName());
	}
}
