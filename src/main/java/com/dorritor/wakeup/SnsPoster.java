/*
 * Sends one post request off the main thread and reports the outcome to the PostSns activity that
 * created it. The constructor stores sixteen form values. doInBackground passes the first execute
 * argument as the URL to getData, which POSTs the values as a UTF-8 form and returns the body only
 * for HTTP 200. onPostExecute, back on the main thread, reads the JSON result field and calls
 * successFunc, failFunc or tokenfailFunc, then drops its activity reference.
 */
package com.dorritor.wakeup;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SNSに投稿を実行するするAsyncTask
 *
 */
public class SnsPoster extends AsyncTask<String, Integer, String> {

	String _uid = "";
	String _sns = "";
	String _time = "";
	String _lat = "";
	String _lon = "";
	String _temp = "";
	String _lowtemp = "";
	String _unit = "";
	String _weather = "";
	String _city = "";
	String _state = "";
	String _country = "";
	String _timezone = "";
	String _color = "";
	String _lang = "";
	String _text = "";

	/**
	 * Set by the constructor and cleared at the end of onPostExecute, so the task holds the
	 * activity only while it runs.
	 */
	PostSns _psAct;
	
	public SnsPoster(PostSns activity,
			String uid,
			String sns,
			String time,
			String lat,
			String lon,
			String temp,
			String lowtemp,
			String unit,
			String weather,
			String city,
			String state,
			String country,
			String timezone,
			String color,
			String lang,
			String text
	){
		_uid = uid;
		_sns = sns;
		_time = time;
		_lat = lat;
		_lon = lon;
		_temp = temp;
		_lowtemp = lowtemp;
		_unit = unit;
		_weather = weather;
		_city = city;
		_state = state;
		_country = country;
		_timezone = timezone;
		_color = color;
		_psAct = activity;
		_lang = lang;
		_text = text;
	}

	@Override
	protected void onPreExecute() {}

	@Override
	protected String doInBackground(String... params) {
		String _str = "";
		try {
			// Only the first URL passed to execute is used. If getData throws, the empty string is
			// returned.
			_str = getData(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _str;

	}

	@Override
	protected void onPostExecute(String result) {
		try {
			//doInBackgroundから返還する値はこの部分に渡されます
            Log.e("HELLO",_text);
			// result is null when getData saw a non-200 status or an I/O error. Parsing that, or
			// any non-JSON body, fails and is caught below, leading to failFunc.
			JSONObject _res = new JSONObject(result);
			// A result of success gives Twitter the posted url from the response and other
			// networks an empty string. failed means a network or parameter problem. Any other
			// value is treated as a token that needs renewing and starts re-authorization.
			if(_res.getString("result").equals("success")){
				if(_sns.equals("twitter"))
				{
					_psAct.successFunc(_res.getString("url"));
				}else{
					_psAct.successFunc("");
				}
			}else if(_res.getString("result").equals("failed")){
				_psAct.failFunc();
			}else{
				//auth tokenを更新する
				_psAct.tokenfailFunc();
			}
		} catch (JSONException e) {
			// This also catches a Twitter success reply that has no url field, because getString
			// throws when the key is missing.
			_psAct.failFunc();
		} catch (Exception e) {
			//途中で何か失敗しても失敗のメソッドを呼ぶ
			_psAct.failFunc();
		}
		_psAct = null;
	}

	/**
	 * Builds a fresh client on each call with 5-second connect and read timeouts, so a dead server
	 * fails after about 5 s per phase instead of holding the task.
	 */
	public String getData(String sUrl) throws JSONException{
	    String sReturn = null;
	    //クライアントを生成
	    DefaultHttpClient httpclient = new DefaultHttpClient();
	    //タイムアウトの所要時間を設定
	    HttpParams params = httpclient.getParams();
	    //接続タイムアウト
	    HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
	    //データ取得タイムアウト
	    HttpConnectionParams.setSoTimeout(params, 5 * 1000);
	    //POSTメソッドでリクエストを生成
	    HttpPost httppost = new HttpPost(sUrl);
	    
	    //POSTデータを登録
	    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
	    // These names are the server's form keys; the text value goes out under the key message.
	    nameValuePair.add(new BasicNameValuePair("id",_uid));
	    nameValuePair.add(new BasicNameValuePair("snsType",_sns));
	    nameValuePair.add(new BasicNameValuePair("time",_time));
	    nameValuePair.add(new BasicNameValuePair("lat",_lat));
	    nameValuePair.add(new BasicNameValuePair("lon",_lon));
	    nameValuePair.add(new BasicNameValuePair("temp",_temp));
	    nameValuePair.add(new BasicNameValuePair("lowtemp",_lowtemp));
	    nameValuePair.add(new BasicNameValuePair("unit",_unit));
	    nameValuePair.add(new BasicNameValuePair("weather",_weather));
	    nameValuePair.add(new BasicNameValuePair("city",_city));
	    nameValuePair.add(new BasicNameValuePair("state",_state));
	    nameValuePair.add(new BasicNameValuePair("country",_country));
	    nameValuePair.add(new BasicNameValuePair("timezone",_timezone));
	    nameValuePair.add(new BasicNameValuePair("color",_color));
	    nameValuePair.add(new BasicNameValuePair("lang",_lang));
	    nameValuePair.add(new BasicNameValuePair("message",_text));

	    try {
	        // UTF-8 keeps non-Latin city names and message text intact in the form body.
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
	        HttpResponse response = httpclient.execute(httppost);
	        // レスポンスボディ読み込み
	        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        // The body is read for every response but kept only for status 200. Any other status,
	        // or an encoding or I/O error caught below, returns null.
	        response.getEntity().writeTo(byteArrayOutputStream);
	        if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	            // レスポンス正常の場合、本文を返す
	            sReturn = byteArrayOutputStream.toString();
	        }
	    } catch (UnsupportedEncodingException uee) {
	    } catch (IOException ioe) {
	    } finally {
	        // Shutting down the connection manager in finally releases the connection whether or
	        // not the request succeeded.
	        httpclient.getConnectionManager().shutdown();
	    }
	    return sReturn;
	}
}
