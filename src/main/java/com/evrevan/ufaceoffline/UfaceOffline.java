/*
 * Sends commands to a face-recognition device by building form POST requests against one stored
 * base address. initHost must succeed first, because every request method checks the shared static
 * host. If host is empty, the method logs a message and returns without sending anything or
 * calling the callback. Each URL is host joined directly to an endpoint path, and the form fields
 * are the method's arguments under fixed names, with ints and booleans sent as their text. Results
 * reach the caller only through the Callback it passes, which the library invokes once the request
 * completes or fails.
 */
package com.evrevan.ufaceoffline;

import com.evrevan.ufaceoffline.util.JudgeUtil;
import com.evrevan.ufaceoffline.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Every member is static, so the process holds a single host for all requests and the class is
 * used without an instance.
 */
public class UfaceOffline {

    /**
     * Base address put in front of every endpoint path. It starts as null and is set only by
     * initHost. Each request method tests it with JudgeUtil.isEmptyStr before building anything.
     */
    private static String host;

    /**
     * Stores the base address for all later requests. Calling it again replaces the address, so
     * requests built afterwards go to the new value.
     */
    public static void initHost(String hostUrl) {
        // An empty value is rejected with a log line only. Any host stored earlier stays in place,
        // so a bad call does not undo a working setup.
        if (JudgeUtil.isEmptyStr(hostUrl)) {
            LogUtil.i("host must be not empty");
            return;
        }
        // No separator is added when URLs are built, so the value should end with a slash: a host
        // of base/ makes setWifi post to base/setWifi, while base without the slash gives
        // basesetWifi.
        host = hostUrl;
        LogUtil.i("host setup success");
    }

    /**
     * 修改通信密码
     */
    public static void setPassWord(String oldPass, String newPass, Callback callback) {
        // Without a host the request is skipped and the callback is never called, so a caller
        // waiting on it gets neither a response nor an error. The same guard opens every request
        // method below.
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends both passwords as the fields oldPass and newPass. Whether the change took effect
        // is known only from the reply delivered to callback.
        OkHttpUtils.post().url(host + "setPassWord").addParams("oldPass", oldPass).addParams("newPass", newPass).build().execute(callback);
    }

    /**
     * 获取设备秘钥
     */
    public static void getDeviceKey(Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Apart from setPassWord, this is the only request here without a pass field; it posts an
        // empty form.
        OkHttpUtils.post().url(host + "getDeviceKey").build().execute(callback);
    }

    /**
     * 设置配置文件
     */
    public static void setConfig(String pass, String config, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // config is passed through unchanged as one field, so the caller builds the whole text;
        // nothing is parsed or checked here.
        OkHttpUtils.post().url(host + "setConfig").addParams("pass", pass).addParams("config", config).build().execute(callback);
    }

    /**
     * 改变logo
     */
    public static void changeLogo(String pass, String imgBase64, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // imgBase64 is sent as given: the method neither encodes the image nor checks the text, so
        // the caller must supply the Base64 form.
        OkHttpUtils.post().url(host + "changeLogo").addParams("pass", pass).addParams("imgBase64", imgBase64).build().execute(callback);
    }

    /**
     * 改变屏幕方向
     */
    public static void setScreenOrt(String pass, String orientation, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // orientation is a String sent unchanged, so any value reaches the device without a range
        // check.
        OkHttpUtils.post().url(host + "setScreenOrt").addParams("pass", pass).addParams("orientation", orientation).build().execute(callback);
    }

    /**
     * 设置设备时间
     */
    public static void setTime(String pass, String timestamp, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // timestamp is a String, so the caller chooses its format; it is neither converted nor
        // validated here.
        OkHttpUtils.post().url(host + "setTime").addParams("pass", pass).addParams("timestamp", timestamp).build().execute(callback);
    }

    /**
     * 设置设备为自动获取ip
     */
    public static void setNetInfoAuto(String pass, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // isDHCPMod 1 marks the automatic mode, and String.valueOf(1) yields the text 1.
        // setNetInfoStatic posts to the same setNetInfo endpoint with 2 instead.
        OkHttpUtils.post().url(host + "setNetInfo").addParams("pass", pass).addParams("isDHCPMod", String.valueOf(1)).build().execute(callback);
    }

    /**
     * 设置设备使用静态ip
     */
    public static void setNetInfoStatic(String pass, String ip, String gateway, String subnetMask, String DNS, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Same setNetInfo endpoint with isDHCPMod 2. ip, gateway, subnetMask and DNS are always
        // added, so a static setup sends all four together in one request.
        OkHttpUtils.post().url(host + "setNetInfo").addParams("pass", pass).addParams("isDHCPMod", String.valueOf(2))
                .addParams("ip", ip).addParams("gateway", gateway).addParams("subnetMask", subnetMask).addParams("DNS", DNS).build().execute(callback);
    }

    /**
     * 设置WIFI
     */
    public static void setWifi(String pass, String wifiMsg, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The whole Wi-Fi setting travels as the single wifiMsg string, built by the caller.
        OkHttpUtils.post().url(host + "setWifi").addParams("pass", pass).addParams("wifiMsg", wifiMsg).build().execute(callback);
    }

    /**
     * 重启设备
     */
    public static void restartDevice(String pass, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Only pass is sent; the form carries no other options.
        OkHttpUtils.post().url(host + "restartDevice").addParams("pass", pass).build().execute(callback);
    }

    /**
     * 重置设备
     */
    public static void resetDevice(String pass, boolean delete, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The device/ part of the path is inside the endpoint string, so host still ends at the
        // base. delete goes as the text from String.valueOf, so resetDevice(p, true, cb) posts
        // delete=true.
        OkHttpUtils.post().url(host + "device/reset")
                .addParams("pass", pass).addParams("delete", String.valueOf(delete)).build().execute(callback);
    }

    /**
     * 控制开门
     */
    public static void openDoorControlDevice(String pass, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Only pass is sent, under the same device/ path prefix as resetDevice.
        OkHttpUtils.post().url(host + "device/openDoorControl")
                .addParams("pass", pass).build().execute(callback);
    }

    /**
     * Posts screenMode as its decimal text, so 3 becomes 3. No range check is made here, and the
     * meaning of each value is not defined in this class.
     */
    public static void setScreenModeDevice(String pass, int screenMode, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        OkHttpUtils.post().url(host + "device/setScreenMode")
                .addParams("pass", pass).addParams("screenMode", String.valueOf(screenMode)).build().execute(callback);
    }

    /**
     * img goes through unchanged as the img field, with no encoding or size check here.
     */
    public static void setActScreenImgDevice(String pass, String img, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        OkHttpUtils.post().url(host + "device/setActScreenImg")
                .addParams("pass", pass).addParams("img", img).build().execute(callback);
    }

    /**
     * 设置识别结果回调信息
     */
    public static void setIdentifyCallBack(String pass, String callbackUrl, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // callbackUrl only travels as a form field; this class never makes a request to it itself.
        OkHttpUtils.post().url(host + "setIdentifyCallBack").addParams("pass", pass)
                .addParams("callbackUrl", callbackUrl).build().execute(callback);
    }

    /**
     * 设置照片注册回调信息
     */
    public static void setImgRegCallBack(String pass, String url, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The field is named url here, not callbackUrl as in setIdentifyCallBack. Keep the names
        // as they are when editing, since each endpoint receives exactly these keys.
        OkHttpUtils.post().url(host + "setImgRegCallBack").addParams("pass", pass)
                .addParams("url", url).build().execute(callback);
    }

    /**
     * 设置设备心跳功能
     */
    public static void setDeviceHeartBeat(String pass, String url, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Also sends the address under the field name url, like setImgRegCallBack.
        OkHttpUtils.post().url(host + "setDeviceHeartBeat").addParams("pass", pass)
                .addParams("url", url).build().execute(callback);
    }

    /**
     * 创建人员
     */
    public static void createPerson(String pass, String personJson, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // personJson goes as the single field person. The JSON is built by the caller and is not
        // parsed here.
        OkHttpUtils.post().url(host + "person/create").addParams("pass", pass)
                .addParams("person", personJson).build().execute(callback);
    }

    /**
     * IC卡注册人脸
     */
    public static void icCardRegistFace(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends only personId, with no image, to face/icCardRegist.
        OkHttpUtils.post().url(host + "face/icCardRegist").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 更新人员
     */
    public static void updatePerson(String pass, String personJson, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Uses the same person field as createPerson; the two calls differ only in endpoint.
        OkHttpUtils.post().url(host + "person/update").addParams("pass", pass)
                .addParams("person", personJson).build().execute(callback);
    }

    /**
     * 删除人员
     */
    public static void deletePerson(String pass, String id, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The person is named by the field id here, while the face and passtime methods use
        // personId.
        OkHttpUtils.post().url(host + "person/delete").addParams("pass", pass)
                .addParams("id", id).build().execute(callback);
    }

    /**
     * 人员分页数据
     */
    public static void findByPagePerson(String pass, String personId, int length, int index, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // length and index become decimal text, so length 20 and index 0 give length=20 and
        // index=0. No bounds are checked, so a negative value goes out as -1.
        OkHttpUtils.post().url(host + "person/findByPage").addParams("pass", pass)
                .addParams("personId", personId).addParams("length", String.valueOf(length))
                .addParams("index", String.valueOf(index)).build().execute(callback);
    }

    /**
     * 查询指定人员信息 （根据pageIndex分页）
     */
    public static void findByPagePersonIndex(String pass, String personId, int index, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Same endpoint as findByPagePerson, but length is left out of the form entirely rather
        // than sent with a default.
        OkHttpUtils.post().url(host + "person/findByPage").addParams("pass", pass)
                .addParams("personId", personId).addParams("index", String.valueOf(index))
                .build().execute(callback);
    }

    /**
     * 查询指定人员信息 （根据pageLength分页）
     */
    public static void findByPagePersonLength(String pass, String personId, int length, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Same endpoint again, this time with index left out of the form instead of length.
        OkHttpUtils.post().url(host + "person/findByPage").addParams("pass", pass)
                .addParams("personId", personId).addParams("length", String.valueOf(length))
                .build().execute(callback);
    }

    /**
     * 查询人员信息
     */
    public static void findPerson(String pass, String id, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Looks the person up by the id field, matching deletePerson rather than the personId used
        // by the paging calls.
        OkHttpUtils.post().url(host + "person/find").addParams("pass", pass)
                .addParams("id", id).build().execute(callback);
    }

    /**
     * 创建人员通行时间
     */
    public static void createPasstimePerson(String pass, String passtimeJson, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The caller's passtimeJson is sent under the field name passtime, unparsed.
        OkHttpUtils.post().url(host + "person/createPasstime").addParams("pass", pass)
                .addParams("passtime", passtimeJson).build().execute(callback);
    }

    /**
     * 删除人员点通行时间
     */
    public static void deletePasstimePerson(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Identifies whose pass times to remove by personId alone.
        OkHttpUtils.post().url(host + "person/deletePasstime").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 创建人员权限
     */
    public static void permissionsCreatePerson(String pass, String personId, String time, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // time is a String passed through unchanged, so its format is chosen by the caller.
        OkHttpUtils.post().url(host + "person/permissionsCreate").addParams("pass", pass)
                .addParams("personId", personId).addParams("time", time).build().execute(callback);
    }

    /**
     * 删除人员权限
     */
    public static void permissionsDeletePerson(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends personId only, mirroring permissionsCreatePerson without the time field.
        OkHttpUtils.post().url(host + "person/permissionsDelete").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 添加人脸
     */
    public static void createFace(String pass, String personId, String faceId, String imgBase64, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends personId, faceId and imgBase64. updateFace posts the identical field set to
        // face/update, so the two differ only in endpoint.
        OkHttpUtils.post().url(host + "face/create").addParams("pass", pass)
                .addParams("personId", personId).addParams("faceId", faceId)
                .addParams("imgBase64", imgBase64).build().execute(callback);
    }

    /**
     * 通知设备拍照注册人脸
     */
    public static void takeImgFace(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends no image, only personId, to face/takeImg.
        OkHttpUtils.post().url(host + "face/takeImg").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 根据人员id查找人脸数据
     */
    public static void findFace(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Searches by personId, not faceId, so the query concerns one person rather than a single
        // face.
        OkHttpUtils.post().url(host + "face/find").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 设备注册feature
     */
    public static void featureRegFace(String pass, String personId, String faceId, String feature, String featureKey, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // feature and featureKey are Strings sent as given, alongside the same personId and faceId
        // pair used by createFace.
        OkHttpUtils.post().url(host + "face/featureReg").addParams("pass", pass)
                .addParams("personId", personId).addParams("faceId", faceId)
                .addParams("feature", feature).addParams("featureKey", featureKey).build().execute(callback);
    }

    /**
     * 更新人脸数据
     */
    public static void updateFace(String pass, String personId, String faceId, String imgBase64, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends the same fields as createFace; only the face/update path differs.
        OkHttpUtils.post().url(host + "face/update").addParams("pass", pass)
                .addParams("personId", personId).addParams("faceId", faceId)
                .addParams("imgBase64", imgBase64).build().execute(callback);
    }

    /**
     * 删除人脸
     */
    public static void deleteFace(String pass, String faceId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Removes one face by faceId alone; deletePersonFace removes by personId instead.
        OkHttpUtils.post().url(host + "face/delete").addParams("pass", pass)
                .addParams("faceId", faceId).build().execute(callback);
    }

    /**
     * 删除人员的所有人脸
     */
    public static void deletePersonFace(String pass, String personId, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends personId to face/deletePerson, the per-person counterpart of deleteFace.
        OkHttpUtils.post().url(host + "face/deletePerson").addParams("pass", pass)
                .addParams("personId", personId).build().execute(callback);
    }

    /**
     * 照片比对
     */
    public static void photoComparison(String pass, String img1, String img2, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // The two images go as the separate fields img1 and img2, both passed through unchanged.
        OkHttpUtils.post().url(host + "photoComparison").addParams("pass", pass)
                .addParams("img1", img1).addParams("img2", img2).build().execute(callback);
    }

    /**
     * 查询人脸识别记录
     */
    public static void findRecords(String pass, String personId, int length, int index, String startTime, String endTime, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends six fields: length and index as decimal text, plus startTime and endTime as given.
        // findICRecords sends the same set to its own endpoint.
        OkHttpUtils.post().url(host + "findRecords").addParams("pass", pass)
                .addParams("personId", personId).addParams("length", String.valueOf(length))
                .addParams("index", String.valueOf(index)).addParams("startTime", startTime)
                .addParams("endTime", endTime).build().execute(callback);
    }

    /**
     * 查询人脸ic卡识别记录
     */
    public static void findICRecords(String pass, String personId, int length, int index, String startTime, String endTime, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Same fields and conversions as findRecords; only the findICRecords path differs.
        OkHttpUtils.post().url(host + "findICRecords").addParams("pass", pass)
                .addParams("personId", personId).addParams("length", String.valueOf(length))
                .addParams("index", String.valueOf(index)).addParams("startTime", startTime)
                .addParams("endTime", endTime).build().execute(callback);
    }

    /**
     * 删除识别记录
     */
    public static void deleteRecords(String pass, String time, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends the cut-off as the time field. deleteRecordsByUnixTime uses the field unixTime on
        // a separate endpoint, and both take Strings, so nothing is converted here.
        OkHttpUtils.post().url(host + "deleteRecords").addParams("pass", pass)
                .addParams("time", time).build().execute(callback);
    }

    /**
     * 删除识别记录
     */
    public static void deleteRecordsByUnixTime(String pass, String unixTime, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // unixTime is a String, so the caller turns the number into text before calling.
        OkHttpUtils.post().url(host + "deleteRecordsByUnixTime").addParams("pass", pass)
                .addParams("unixTime", unixTime).build().execute(callback);
    }

    /**
     * 删除ic卡记录
     */
    public static void deleteICRecords(String pass, String time, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends the same time field as deleteRecords, to the deleteICRecords endpoint.
        OkHttpUtils.post().url(host + "deleteICRecords").addParams("pass", pass)
                .addParams("time", time).build().execute(callback);
    }

    /**
     * 删除ic卡记录
     */
    public static void deleteICRecordsByUnixTime(String pass, String unixTime, Callback callback) {
        if (JudgeUtil.isEmptyStr(host)) {
            LogUtil.i("please init the host first");
            return;
        }
        // Sends the same unixTime field as deleteRecordsByUnixTime, to the
        // deleteICRecordsByUnixTime endpoint.
        OkHttpUtils.post().url(host + "deleteICRecordsByUnixTime").addParams("pass", pass)
                .addParams("unixTime", unixTime).build().execute(callback);
    }
}
