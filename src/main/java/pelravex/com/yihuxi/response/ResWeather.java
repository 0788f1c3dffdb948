/*
 * Holds the current weather taken from a JSON answer. Parse resets parseOk, takes the first
 * non-empty array among the root's keys and checks the status of its first entry before copying
 * the fields. A missing field throws, is caught, and leaves parseOk false. Read the string fields
 * only when parseOk is true, because a failed parse can leave some of them set from this call or
 * an earlier one.
 */
package pelravex.com.yihuxi.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Parses the answer of the heweather "free" service: one array under a key such as
 * "HeWeather data service 3.0" whose first entry has status "ok", "now" (tmp, hum,
 * cond.code, cond.txt) and "aqi.city" (pm25, qlty). parseOk is true only when all of that was read.
 */
public class ResWeather {
    public boolean parseOk = false;
    /** temperature, degrees Celsius */
    public String tem;
    public String pm25;
    /** air quality text */
    public String qlty;
    /** weather text */
    public String txt;
    /** humidity in percent */
    public String hum;
    /** weather condition code, see SystemConfig.getWeatherIcon */
    public String code;

    public ResWeather() {
    }

    public void Parse(String response) {
        parseOk = false;
        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = null;
            Iterator<String> keys = root.keys();
            // The key's name is never compared, so any root key that holds a non-empty array is
            // accepted; the loop stops at the first one.
            while (keys.hasNext() && data == null) {
                JSONArray array = root.optJSONArray(keys.next());
                if (array != null && array.length() > 0) {
                    data = array.getJSONObject(0);
                }
            }
            if (data == null || !"ok".equals(data.optString("status"))) {
                return;
            }
            // getJSONObject and getString throw on a missing key, which sends the parse into the
            // catch block with parseOk false.
            JSONObject now = data.getJSONObject("now");
            tem = now.getString("tmp");
            hum = now.getString("hum");
            JSONObject cond = now.getJSONObject("cond");
            code = cond.getString("code");
            txt = cond.getString("txt");
            JSONObject city = data.getJSONObject("aqi").getJSONObject("city");
            pm25 = city.getString("pm25");
            qlty = city.getString("qlty");
            parseOk = true;
        } catch (Exception e) {
            e.printStackTrace();
            parseOk = false;
        }
    }
}
