package cn.brinotor.zzphe.mobile.doctor.xunfei;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果(json)解析为文字
 */
public class JsonParser {

    /**
     * Joins the words of one dictation result by appending, for each entry of "ws", the "w" text
     * of its first "cw" candidate. A malformed part stops parsing and the text gathered so far is
     * returned, so invalid JSON gives an empty string.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 每个词取第一个候选
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
