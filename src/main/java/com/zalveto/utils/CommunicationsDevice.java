package com.zalveto.utils;

import android.util.Log;

import com.velneria.service.Encryption;
import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.attach.remote.EaBoxInfo;
import com.velneria.vo.asyncJson.attach.remote.controller.EAControllerBoxInfo;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.UnicodeConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationsDevice {
    /**
     * Selects the direction in encodeOrDecode and newEncodeOrDecode; any other value leaves ckcd
     * as it was but still blanks name.
     */
    private static final int FLAG_ENCODE = 1;
    private static final int FLAG_DECODE = 2;
    private String PostHeader = "http://";
    private String PostTail = ":8088/EABox";

    private HttpPost httpRequest = null;
    private List<NameValuePair> params = null;
    private HttpResponse httpResponse;
    /**
     * Counts attempts within a single call; each public method sets it to 0 before its loop.
     */
    private int msendTimes = 0;

    /**
     * Returns the decoded reply or throws a bare Exception once every attempt fails. The caller's
     * info is changed in place: its ckcd stays encoded and its name is left as "".
     */
    public EaBoxInfo senddata(String IpAddress, EaBoxInfo info) throws Exception {
        EaBoxInfo obj = null;

        //转码
        encodeOrDecode(info, FLAG_ENCODE);


        String jsonInfo = JsonUtil.writeObjectToJson(info);
        System.out.println("send:" + jsonInfo);

        //加密
        String Params = Encryption.encrypt(jsonInfo);

        String URL = PostHeader + IpAddress + PostTail;
        httpRequest = new HttpPost(URL);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pa", Params));
        Log.i("tag", "走进了try方法");
        // The body is the list's toString, "[pa=<ciphertext>]", sent as a plain string entity and
        // not as URL-encoded form data.
        httpRequest.setEntity(new StringEntity(params.toString()));

        HttpClient client = new DefaultHttpClient();
        // Both values are milliseconds, so one attempt can wait about 2 s to connect and 2 s for
        // each read.
        client.getParams().setParameter("http.connection.timeout", 2000);
        client.getParams().setParameter("http.socket.timeout", 2000);
        Log.v("steven", "start");
        msendTimes = 0;
        // Trace: a non-200 status throws inside the try, and any exception is logged and counted;
        // if attempts 0, 1 and 2 all fail, msendTimes reaches 3, the loop ends and obj is still
        // null.
        while (msendTimes < 3) {
            try {
                httpResponse = client.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Log.v("steven", "success");
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    String result = Encryption.decrypt(strResult);
                    // Removes a comma left before the closing braces, so a reply ending in "x",}}
                    // becomes "x"}} and can be parsed.
                    result = result.replace("\",}}", "\"}}");
                    obj = (EaBoxInfo) JsonUtil.readObjectFromJson2(result, EaBoxInfo.class);
                    if (obj == null) {
                        // Fallback when the first parser gives null: an empty acy member is
                        // dropped, so {"a":"1","acy":""} becomes {"a":"1"}, and the text is parsed
                        // again with readObjectFromJson.
                        result = result.replace(",\"acy\":\"\"", "");
                        obj = JsonUtil.readObjectFromJson(result, EaBoxInfo.class);
                    }
                    // If both parses gave null, this call throws inside the try, so the attempt
                    // counts as failed and the request is sent again.
                    encodeOrDecode(obj, FLAG_DECODE);
                    break;
                }
                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("steven", "没发送成功");
            }
            msendTimes++;
        }
        // Reached only when no attempt produced a decoded object.
        if (obj == null)
            throw new Exception();
        return obj;
    }

    /**
     * Runs the same exchange as senddata but returns the decrypted, patched reply text and never
     * throws for a failed attempt. It returns "" only when no attempt got status 200; text from a
     * 200 reply that failed to parse is still returned once the retries are used up.
     */
    public String connectToDeviceClient(String IpAddress, EaBoxInfo info) throws Exception {

        //转码
        encodeOrDecode(info, FLAG_ENCODE);


        String jsonInfo = JsonUtil.writeObjectToJson(info);

        //加密
        String Params = Encryption.encrypt(jsonInfo);

        String URL = PostHeader + IpAddress + PostTail;
        httpRequest = new HttpPost(URL);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pa", Params));
        Log.i("tag", "走进了try方法");
        Log.i("tag", "ip" + URL);
        httpRequest.setEntity(new StringEntity(params.toString()));

        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter("http.connection.timeout", 2000);
        client.getParams().setParameter("http.socket.timeout", 2000);
        Log.v("steven", "start");
        msendTimes = 0;
        String result = "";
        while (msendTimes < 3) {
            try {
                httpResponse = client.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Log.v("steven", "success");
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    result = Encryption.decrypt(strResult);
                    result = result.replace("\",}}", "\"}}");
                    EaBoxInfo obj = (EaBoxInfo) JsonUtil.readObjectFromJson2(result, EaBoxInfo.class);
                    if (obj == null) {
                        // When this fallback runs, the text returned to the caller no longer
                        // contains the empty acy member.
                        result = result.replace(",\"acy\":\"\"", "");
                        obj = JsonUtil.readObjectFromJson(result, EaBoxInfo.class);
                    }
                    // The parsed object serves only as a check: a null result throws here and
                    // triggers another attempt, but only the text is returned.
                    encodeOrDecode(obj, FLAG_DECODE);
                    break;
                }
                throw new Exception();
            } catch (Exception e) {
                Log.v("steven", "没发送成功");
            }
            msendTimes++;
        }
        return result;
    }

    /**
     * Same three-attempt exchange as senddata, but the reply is parsed as EAControllerBoxInfo with
     * no fallback parse, and its ckcd is converted back with newEncodeOrDecode. The request still
     * goes through encodeOrDecode as an EaBoxInfo.
     */
    public EAControllerBoxInfo sendPluginData(String IpAddress, EaBoxInfo info) throws Exception {
        EAControllerBoxInfo obj = null;

        //转码
        encodeOrDecode(info, FLAG_ENCODE);


        String jsonInfo = JsonUtil.writeObjectToJson(info);
        System.out.println("send:" + jsonInfo);

        //加密
        String Params = Encryption.encrypt(jsonInfo);

        String URL = PostHeader + IpAddress + PostTail;
        httpRequest = new HttpPost(URL);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pa", Params));
        Log.i("tag", "走进了try方法");
        Log.i("tag", "ip" + URL);
        httpRequest.setEntity(new StringEntity(params.toString()));

        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter("http.connection.timeout", 2000);
        client.getParams().setParameter("http.socket.timeout", 2000);
        Log.v("steven", "start");
        msendTimes = 0;
        while (msendTimes < 3) {
            try {
                httpResponse = client.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    String result = Encryption.decrypt(strResult);
                    result = result.replace("\",}}", "\"}}");
                    obj = (EAControllerBoxInfo) JsonUtil.readObjectFromJson2(result, EAControllerBoxInfo.class);
                    newEncodeOrDecode(obj, FLAG_DECODE);
                    break;
                }
                throw new Exception();
            } catch (Exception e) {
                Log.v("steven", "没发送成功");
            }

            msendTimes++;
        }
        if ((obj != null))
            return obj;
        else
            throw new Exception();
    }

    /**
     * 查詢
     *
     * @return JSONObject
     * @throws Exception
     */
    public JSONObject sendSensordata(String IpAddress, EAControllerBoxInfo info, BaseActivity.MessageHandler m_handler) throws Exception {
        // Returns only the acy object of the decrypted reply. Unlike the other methods, the reply
        // gets no comma patch and no ckcd decoding, and the request is converted with
        // newEncodeOrDecode.
        JSONObject jsonObj = null;

        //转码
        newEncodeOrDecode(info, FLAG_ENCODE);


        String jsonInfo = JsonUtil.writeObjectToJson(info);
        System.out.println("send:" + jsonInfo);

        // 加密
        String Params = Encryption.encrypt(jsonInfo);

        Log.i("JSON", "print JSON");
        System.out.print(Params);
        String URL = PostHeader + IpAddress + PostTail;
        httpRequest = new HttpPost(URL);
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pa", Params));
        Log.i("tag", "走进了try方法");
        Log.i("tag", "ip" + URL);
        httpRequest.setEntity(new StringEntity(params.toString()));

        HttpClient client = new DefaultHttpClient();
        // 9000 ms per timeout, longer than the 2000 ms used by the other methods.
        client.getParams().setParameter("http.connection.timeout", 9000);
        client.getParams().setParameter("http.socket.timeout", 9000);
        Log.v("steven", "start");
        if (info == null) {
            Log.v("steven", "info " + " is null");
        }
        msendTimes = 0;
        // A limit of 1 allows exactly one attempt; any failure leaves jsonObj null, and the method
        // throws below.
        while (msendTimes < 1) {
            try {
                httpResponse = client.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Log.v("steven", "success");
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    String result = Encryption.decrypt(strResult);
                    System.out.print("steven:::JSON");
                    System.out.println("Json:::" + result);
                    // A reply that is not a JSON object, or whose acy member is missing or not an
                    // object, is caught here; jsonObj stays null, the loop still breaks, and the
                    // method ends in the exception below.
                    try{
                         jsonObj = jsonReader(result);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                }
                throw new Exception();
            } catch (Exception e) {
                Log.v("steven", "没发送成功");
            }
            msendTimes++;
        }
        if (jsonObj == null)
            throw new Exception();

        return jsonObj;
    }


    /**
     * Changes info in place: ckcd is converted in the direction given by flag, and name is set to
     * "" whatever the flag. A null info throws NullPointerException, and a null reply reaching
     * this method fails the current attempt.
     */
    private void encodeOrDecode(EaBoxInfo info, int flag) {
        String ckcd = info.getCkcd();
        info.getName();

        switch (flag) {
            case FLAG_ENCODE:
                ckcd = UnicodeConverter.enCodeToSplitUnicode(ckcd);
                break;
            case FLAG_DECODE:
                ckcd = UnicodeConverter.deCodeFromSplitUnicode(ckcd);
                break;
        }
        info.setCkcd(ckcd);

        info.setName("");
    }

    /**
     * Same conversion for EAControllerBoxInfo; it encodes sendSensordata requests and decodes
     * sendPluginData replies.
     */
    private void newEncodeOrDecode(EAControllerBoxInfo info, int flag) {
        String ckcd = info.getCkcd();
        info.getName();

        switch (flag) {
            case FLAG_ENCODE:
                ckcd = UnicodeConverter.enCodeToSplitUnicode(ckcd);
                break;
            case FLAG_DECODE:
                ckcd = UnicodeConverter.deCodeFromSplitUnicode(ckcd);
                break;
        }
        info.setCkcd(ckcd);

        info.setName("");
    }

    /**
     * Uses org.json, which throws JSONException when the text is not a JSON object or when "acy"
     * is missing or is not an object.
     */
    private JSONObject jsonReader(String result) throws JSONException{
        return new JSONObject(result).getJSONObject("acy");
    }
}
