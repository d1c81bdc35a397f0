/*
 * Sets up the app's SQLite database on top of the ahibernate MyDBHelper base class, and holds seed
 * rows for four of its tables as raw INSERT statements. The constructor passes the base class the
 * database file path, a schema version and four arrays of value-object classes. The static
 * initializer fills initInsertSqlMap once, keyed by class, before any instance exists. DBNAME is
 * mutable static state that is read only when the constructor runs, so initDBPath has to be called
 * before a helper is built if the new path is to be used. insertInitData walks a given class array
 * and, for each class that has seed SQL, runs its statements through execute in list order.
 */
package com.velneria.dao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velneria.vo.attach.AttachControllerBrandInfo;
import com.velneria.vo.attach.AttachControllerDefaultTypeVO;
import com.velneria.vo.attach.AttachControllerKey2ValueVO;
import com.velneria.vo.attach.AttachControllerSettingVO;
import com.velneria.vo.attach.AttachControllerTemplateVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.device.DevicePositionVO;
import com.velneria.vo.device.DeviceSortInfoVO;
import com.velneria.vo.device.DeviceTypeVO;
import com.velneria.vo.info.CityInfoVO;
import com.velneria.vo.info.EAWifiInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MConfigSortInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.FunctionVO;
import com.velneria.vo.user.RemarkUserVO;
import com.velneria.vo.user.RoleVO;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserRoleMappingVO;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.velneria.vo.voice.VActionTypeVO;
import com.velneria.vo.voice.VMdingFuctionVO;
import com.tgb.lk.ahibernate.util.MyDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds nothing to MyDBHelper's behaviour except the configuration passed to its constructor and
 * the seed-data hook insertInitData.
 */
public class DBHelper extends MyDBHelper {
    /**
     * Value-object classes handed to the base helper as the full set for this database; a new VO
     * class must be added here for the base class to receive it.
     */
    private static final Class<?>[] clazz = {DeviceInfoVO.class, EAWifiInfo.class, DeviceTypeVO.class, UserRoleMappingVO.class, DevicePositionVO.class, UserVO.class, UserImageVO.class, RoleVO.class, FunctionVO.class, RemarkUserVO.class, DeviceSortInfoVO.class, CityInfoVO.class, AttachControllerKey2ValueVO.class, AttachControllerSettingVO.class, AttachControllerTemplateVO.class, AttachControllerDefaultTypeVO.class, UserThemeVO.class, AttachControllerBrandInfo.class, MConfigInfoVO.class, MFastDialMsgInfoVO.class, MConfigSortInfoVO.class, VActionTypeVO.class, VMdingFuctionVO.class};
    /**
     * Schema version passed to MyDBHelper together with the class arrays.
     */
    private static final int DBVERSION = 16;
    /**
     * Default location of the database file, an absolute path on external storage; it is not final
     * because initDBPath replaces it at run time.
     */
    private static String DBNAME = "/storage/sdcard0/eading/db/base.dat";
    /**
     * Second class array for the base constructor; all four of its classes have seed statements in
     * initInsertSqlMap, so insertInitData called with this array inserts rows for every one of
     * them.
     */
    private static final Class<?>[] modifyClazz = {RoleVO.class, FunctionVO.class, VActionTypeVO.class, VMdingFuctionVO.class};
    /**
     * Third class array for the base constructor; VActionTypeVO has seed SQL in initInsertSqlMap,
     * but MConfigInfoVO has none, so insertInitData would skip it.
     */
    private static final Class<?>[] updateClazz = {VActionTypeVO.class, MConfigInfoVO.class};
    /**
     * Empty, so the base constructor receives no classes in this slot.
     */
    private static final Class<?>[] dropClazz = new Class[0];
    /**
     * Maps a VO class to the INSERT statements that seed its table; insertInitData looks classes
     * up here and skips any class that has no entry.
     */
    private static final HashMap<Class, List<String>> initInsertSqlMap = new HashMap<>();

    static {
        // Each function row's code is bigclass, smallclass and a3dclass joined together, e.g.
        // '01', '01', '00' gives '010100'; a new row has to keep that rule for its code to match
        // its class columns.
        List<String> tempList = new ArrayList<>();
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (1, '定时功能', '01', '00', '00', '010000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (2, '定时开启', '01', '01', '00', '010100')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (3, '定时关闭', '01', '02', '00', '010200')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (4, '延迟功能', '02', '00', '00', '020000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (5, '延迟开启', '02', '01', '00', '020100')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (6, '延迟关闭', '02', '02', '00', '020200')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (7, '开启', '03', '00', '00', '030000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (8, '关闭', '04', '00', '00', '040000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (9, '用户操作', '05', '00', '00', '050000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (10, '删除用户', '05', '01', '00', '050100')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (11, '锁', '06', '00', '00', '060000')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (12, '锁定', '06', '01', '00', '060100')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (13, '解锁', '06', '02', '00', '060200')");
        tempList.add("INSERT INTO t_function('id','title','bigclass','smallclass','a3dclass','code') VALUES (14, '增加用户', '05', '02', '00', '050200')");
        // Stored under FunctionVO.class, so these rows run only when FunctionVO.class is in the
        // array given to insertInitData; the table name t_function is written into each statement
        // and has to match the table the class maps to.
        initInsertSqlMap.put(FunctionVO.class, tempList);
        List<String> tempList2 = new ArrayList<>();
        // A role's power column is a comma-separated list of function codes taken from the
        // t_function rows above, e.g. '010000' is the code of function id 1.
        tempList2.add("insert INTO t_role('roleId','title','power','code')  VALUES (2, '管理员', '010000,020000,030000,040000,060000,050200,070000', '02')");
        // This role's power is an empty string, so its list contains no function codes at all.
        tempList2.add("insert INTO t_role('roleId','title','power','code') VALUES (3, '游客', '', '03')");
        // Added after roles 2 and 3, but the explicit roleId values keep the ids independent of
        // that order; this list of powers differs from role 2's by having '050000' where role 2
        // has '050200'.
        tempList2.add("insert INTO t_role('roleId','title','power','code')  VALUES (1, '超级管理员', '010000,020000,030000,040000,050000,060000,070000', '01')");
        // Stored under RoleVO.class, which is also in modifyClazz, so the role rows are seeded
        // together with the function codes they refer to.
        initInsertSqlMap.put(RoleVO.class, tempList2);
        List<String> tempList3 = new ArrayList<>();
        // Several voice action rows share one operation and displayName, e.g. ids 1 to 4 all carry
        // operation '02' and the same displayName; types holds comma-separated codes such as
        // '01,02,03,04' and extraValues a comma-separated list or an empty string.
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(1,'关闭','01,02,03,04','02','关闭'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(2,'关了','01,02,03,04','02','关闭'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(3,'关掉','01,02,03,04','02','关闭'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(4,'关','01,02,03,04','02','关闭'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(5,'打开','01,02,03,04','01','开启'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(6,'开启','01,02,03,04','01','开启'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(7,'开','01,02,03,04','01','开启'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(8,'跳转','02','jumpTo','换到'               ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(9,'换到','02','jumpTo','换到'               ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(10,'调到','02','jumpTo','换到'              ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(11,'上个','02','pminus','换到上一台'          ,'频道,台');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(12,'下个','02','pplus','换到下一台'           ,'频道,台');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(13,'调大','02,03','vplus','调大'        ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(14,'调小','02,03','vminus','调小'       ,'声音,音量');");
        // The id sequence moves from 14 to 16 here; every id is written explicitly, so row ids do
        // not depend on their position in the list.
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(16,'取消','02,03','cancel','取消'           ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(17,'静音','02,03','mute','静音'             ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(18,'全部打开','01','allOpen','开启全部魔盒' ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(19,'启动','03','start','启动'               ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(20,'打电话','03','call','呼叫'              ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(21,'发短信','03','message','启动短信窗口'   ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(22,'发邮件','03','mail','发邮件给'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(23,'呼叫','03','call','呼叫'                ,'');");
        // Rows 24 and 25 use the same operation codes '01' and '02' as rows 5 to 7 and 1 to 4, but
        // list only '01' in types.
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(24,'Open','01','01','开启'                  ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(25,'Close','01','02','关闭'                 ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(26,'上','02','pminus','换到上一台'          ,'频道,台');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(27,'下','02','pplus','换到下一台'           ,'频道,台');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(28,'大','02,03','vplus','调大'              ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(29,'小','02,03','vminus','调小'             ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(30,'震动','03','mode_1','打开震动'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(31,'振动','03','mode_1','打开震动'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(32,'铃声','03','mode_3','打开铃声'          ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(33,'桌面','03','home','返回桌面'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(34,'home','03','home','返回桌面'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(35,'邮件','03','mail','启动邮件窗口'        ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(36,'短信','03','message','启动短信窗口'     ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(37,'全部关闭','01','allClose','关闭全部魔盒','');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(38,'全部开启','01','allOpen','开启全部魔盒' ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(39,'换','02','jumpTo','换到'                ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(40,'调','02','jumpTo','调到'                ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(41,'调大音量','02,03','vplus','调大音量'    ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(42,'调小音量','02,03','vminus','调小音量'   ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(43,'加','02,03','vplus','加'            ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(44,'减','02,03','vminus','减'           ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(45,'调低','02,03','vminus','调低'       ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(46,'调高','02,03','vplus','调高'        ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(47,'拍照','03','photo','拍照'               ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(48,'照相','03','photo','拍照'               ,'');");
        // displayName in this row and the next three starts with a space, which is stored exactly
        // as written.
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(49,'拍','03','photo_2',' 拍照'              ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(50,'录像','03','vedio',' 录像'              ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(51,'执行','04','execute',' 执行'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(52,'放大','02,03','vplus','放大'            ,'声音,音量');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(53,'切换','02','jumpTo','切换到'            ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(54,'录音','03','voice','录音'               ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(55,'切','03','jumpTo','切'                  ,'');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(56,'播放','03','start','启动'                  ,'音乐');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(57,'听','03','start','启动'                  ,'音乐');");
        tempList3.add("INSERT INTO t_voiceActionType('id','name','types','operation','displayName','extraValues')VALUES(58,'放','03','start','启动'                  ,'音乐');");
        // Stored under VActionTypeVO.class, which appears in both modifyClazz and updateClazz.
        initInsertSqlMap.put(VActionTypeVO.class, tempList3);
        List<String> tempList4 = new ArrayList<>();
        // Each row pairs a name with a fuctionType value; more than one name can map to one value,
        // e.g. ids 1, 2 and 15 all carry 'photo'.
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(1,'拍照','photo');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(2,'照相','photo');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(3,'录像','video');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(4,'摄像','video');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(5,'拍摄视频','video');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(6,'录音','voice');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(7,'音量','volume');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(8,'声音','volume');");
        // fuctionType here and in ids 10 to 12 and 16 is a digit string rather than a word, and it
        // is stored as that text.
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(9,'静音','0');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(10,'震动','1');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(11,'振动','1');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(12,'铃声','3');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(13,'桌面','home');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(14,'手电筒','light');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(15,'照片','photo');");
        tempList4.add("INSERT INTO t_voiceMdingFucType ('id','name','fuctionType') VALUES(16,'铃音','3');");
        // Last of the four map entries; a class that should get seed rows needs its own list put
        // here.
        initInsertSqlMap.put(VMdingFuctionVO.class, tempList4);
    }

    /**
     * Reads DBNAME at the moment of construction, so a later initDBPath call does not change where
     * an existing helper points.
     */
    public DBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz, modifyClazz, updateClazz, dropClazz);
    }

    /**
     * Replaces the path used by every DBHelper built after this call; there is no check on the
     * string, so a null or empty value is passed to the base constructor unchanged.
     */
    public static void initDBPath(String dbPath) {
        DBNAME = dbPath;
    }

    /**
     * Returns the current static path, which is either the default or the value last set by
     * initDBPath.
     */
    public static String getDBPath() {
        return DBNAME;
    }

    /**
     * Receives an array of classes and seeds only those that have entries in initInsertSqlMap;
     * e.g. with modifyClazz it runs the role, function, voice action and voice function lists in
     * that order.
     */
    @Override // com.tgb.lk.ahibernate.util.MyDBHelper
    public void insertInitData(SQLiteDatabase db, Class<?>[] modifyClazz) {
        // The parameter hides the static modifyClazz field, so only the array the caller passes is
        // used here; an empty array inserts nothing.
        for (Class<?> clazz : modifyClazz) {
            // Classes without seed SQL are skipped, so passing the full clazz array would still
            // run only the four lists in the map.
            if (initInsertSqlMap.containsKey(clazz)) {
                execute(db, initInsertSqlMap.get(clazz));
            }
        }
    }

    /**
     * Runs the statements one by one on the given database, in list order, and does not catch
     * anything, so an exception from execSQL stops the loop and leaves any later statements in
     * that list unrun.
     */
    private void execute(SQLiteDatabase db, List<String> sqlList) {
        // Each string holds exactly one INSERT, since execSQL takes a single statement per call.
        for (String sql : sqlList) {
            db.execSQL(sql);
        }
    }
}
