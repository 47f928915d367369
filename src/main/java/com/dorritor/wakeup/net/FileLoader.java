/*
 * Fetches the text of one URL on a background thread and hands it to a callback on the UI thread.
 * The no-argument constructor selects a GET, while passing form pairs selects a POST that sends
 * them URL-encoded. Either request yields an empty string on failure, and onPostExecute turns that
 * into CallBackNoConnect; any other result goes to CallBack. setOnCallBack must be called before
 * the task finishes, and the callback and form pairs are dropped after delivery.
 */
package com.dorritor.wakeup.net;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.dorritor.wakeup.util.Strings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FileLoader extends AsyncTask<String, Integer, String> {
	Handler handler = new Handler();

	/**
	 * Base class with empty methods, so a caller overrides only the notifications it needs.
	 */
	public static class CallBackFile {
		public void CallBack(String Result) {
		}
		public void CallBackServerError(String Result) {
		}
		public void CallBackNoConnect() {
			
		}
	}

	private String mode = Strings.LOAD_MODE_GET;
	private List<NameValuePair> _nameValuePair;

	public FileLoader() {
		mode = Strings.LOAD_MODE_GET;
	}

	public FileLoader(List<NameValuePair> nameValuePair) {
		mode = Strings.LOAD_MODE_POST;

		_nameValuePair = nameValuePair;
	}

	private CallBackFile callbackjson;

	@Override
	protected void onPreExecute() {

	}

	/**
	 * Only the first parameter is used as the URL; any further parameters are ignored.
	 */
	protected String doInBackground(String... params) {
		Log.e("URL:", params[0]);
		if (mode.equals(Strings.LOAD_MODE_POST))
			return getDataPost(params[0]);
		else
			return getData(params[0]);
	}

	public void setOnCallBack(CallBackFile _cbj) {
		callbackjson = _cbj;
	}

	/**
	 * Runs on the UI thread after doInBackground, so callback methods may touch views.
	 */
	protected void onPostExecute(String result) {
		_nameValuePair = null;

		Log.e(">>>",result);
		if (result.equals("") || result == null) {

			callbackjson.CallBackNoConnect();
		}
		else
		{
			callbackjson.CallBack(result);
			
		}

		// Clearing the reference releases the caller's callback object once it has been notified.
		callbackjson = null;
	}

	public String getData(String _url) {
		DefaultHttpClient objHttp = new DefaultHttpClient();

		// GET requests allow 15 seconds to connect and 15 seconds between reads.
		HttpConnectionParams.setConnectionTimeout(objHttp.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(objHttp.getParams(), 15000);
		HttpContext HTTP_CONTEXT = new BasicHttpContext();
		HTTP_CONTEXT.setAttribute("http.useragent", "exampleco/android/"+ Build.VERSION.RELEASE+"/"+Build.MODEL);

		String _return = "";

		try {
			HttpGet objGet = new HttpGet( _url);
			objGet.setHeader("User-Agent", "exampleco/android/"+ Build.VERSION.RELEASE+"/"+Build.MODEL);
			HttpResponse objResponse = objHttp.execute(objGet,HTTP_CONTEXT);
			// Any status below 400 has its body read; 4xx and 5xx responses leave the result
			// empty.
			if (objResponse.getStatusLine().getStatusCode() < 400) {
				InputStream objStream = objResponse.getEntity().getContent();
				InputStreamReader objReader = new InputStreamReader(objStream);
				BufferedReader objBuf = new BufferedReader(objReader);
				StringBuilder objJson = new StringBuilder();
				String sLine;

				while ((sLine = objBuf.readLine()) != null) {
					// readLine strips line breaks, so a body of "a\nb" comes back as "ab".
					objJson.append(sLine);

				}
				_return = objJson.toString();
				objStream.close();
				objBuf.close();
			}
		} catch (IOException e) {
			Log.e(">>>",e.toString());
			_return = "";
		} finally {
			// Each call builds its own client, and shutting down its connection manager releases
			// its connections on every path.
			objHttp.getConnectionManager().shutdown();
		}

		return _return;
	}

	public String getDataPost(String sUrl) {
		DefaultHttpClient httpclient = new DefaultHttpClient();

		// POST uses shorter 5-second connect and read timeouts.
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 5000);
		HttpContext HTTP_CONTEXT = new BasicHttpContext();

		HttpPost httppost = new HttpPost(sUrl);
		Log.e(">>>",sUrl);

		String sReturn = "";
		try {
			httppost.setEntity(new UrlEncodedFormEntity(_nameValuePair, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost,HTTP_CONTEXT);

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// The body is buffered before the status check, but only a 200 response returns it;
			// any other status returns an empty string.
			response.getEntity().writeTo(byteArrayOutputStream);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				sReturn = byteArrayOutputStream.toString();
			} else {
				sReturn = "";
			}
			byteArrayOutputStream.close();
		} catch (UnsupportedEncodingException e) {

			sReturn = "";
		} catch (IOException e) {

			sReturn = "";
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return sReturn;
	}

}
