/*
 * Downloads one page of store apps for a category and turns the JSON reply into RemoteApp records.
 * fetchAppList picks the URL from the category id, reads the whole body and strips any HTML around
 * it with Jsoup. It then maps each appList entry, percent-encoding the APK file name and scaling
 * the size. Each call opens and shuts down its own HTTP client, and each failure path returns
 * whatever list was built so far, often empty.
 */
package com.brirovo.rushrom.loader;

import org.jsoup.Jsoup;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brirovo.rushrom.data.RemoteApp;

public final class RemoteAppFetcher {
	/**
	 * Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the formatted text
	 * back.
	 */
	DecimalFormat sizeFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

	// Scheme and host of the app store server, set by the rushrom.store system property
	String server = System.getProperty("rushrom.store", "http://apps.example");
	String listUrl = server + "/GetobdApkList.ashx";
	String categoryUrl = server + "/GetApkListByCid.ashx?cid=";
	String tagUrl = server + "/GetApkListByTag.ashx?tag=";
	int fetchCount = 0;
	

	public RemoteAppFetcher() {

	}

	// URL-encodes only the file name after the last slash
	private static String encodeUrlFileName(String url) {  
	    // Example: a/b/my app.apk keeps a/b/ and encodes my app.apk as my%20app.apk, because
	    // URLEncoder writes spaces as + and the replace swaps them. With no slash, lastSlash is -1
	    // and the whole string is encoded.
	    int lastSlash = url.lastIndexOf("/");  
	    String fileName = url.substring(lastSlash + 1, url.length());  
	    String urlPart = url.substring(0, lastSlash + 1);  
	    try {  
	        fileName = URLEncoder.encode(fileName, "utf-8").replace("+", "%20");  
	    } catch (UnsupportedEncodingException e) {  
	        e.printStackTrace();  
	    }  
	    return urlPart + fileName;  
	}
	/**
	 * CategoryID must not be null. Ids 0, 11 and 12 map to tag queries, any other id to a category
	 * query. For example, id 5 with page 2 requests the category URL ending cid=5&page=2.
	 */
	public final List fetchAppList(String CategoryID, int page) {
		List as = new ArrayList();
		HttpClient client = new DefaultHttpClient();
		HttpGet request = null;
		Log.d("fetch+++2","CategoryID:"+CategoryID+"++page:"+page);
		if (CategoryID.equals("0")) {
			request = new HttpGet(tagUrl + "ob&page=" + page);
		} else if (CategoryID.equals("11")) {
			request = new HttpGet(tagUrl + "hot&page=" + page);
		} else if (CategoryID.equals("12")) {
			request = new HttpGet(tagUrl + "new&page=" + page);
		} else {
			request = new HttpGet(categoryUrl + CategoryID + "&page=" + page);
		}

		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder strBuilder = new StringBuilder();
				HttpEntity httpEntity = response.getEntity();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						httpEntity.getContent(), "UTF-8"));
				// Lines are joined without separators, which JSON parsing does not need.
				String buf = in.readLine();
				while (buf != null) {
					strBuilder.append(buf);
					buf = in.readLine();
				}
				if (httpEntity != null) {
					httpEntity.consumeContent();
				}

				// body().text() keeps only the document's text, dropping any markup the server
				// wraps around the JSON.
				String json = Jsoup.parse(strBuilder.toString(), "")
						.body().text();
				Log.d("fetch+++2",json);
				try {
					JSONObject objson = new JSONObject(json);
					String hasData = objson.getString("hasData");
					// parseBoolean is true only for the text true in any case; any other value
					// leaves the list empty.
					if (Boolean.parseBoolean(hasData)) {
						Log.d("fetch+++2",objson.getString("hasData"));
						JSONArray array = objson.getJSONArray("appList");
						for (int i = 0; i < array.length(); i++) {
							RemoteApp item = new RemoteApp();
							JSONObject object = array.getJSONObject(i);
							item.setId(object.getInt("id"));
							item.setIconUrl(object.getString("iconUrl").trim());
							item.setApkName(object.getString("apkName"));
							item.setApkUrl(encodeUrlFileName(object.getString("apkUrl")));
							item.setApkType(object.getString("apkType"));
							item.setPackName(object.getString("packName"));
							item.setVersion(object.getString("version"));
							// Example: apkSize 1536 gives 1.5, which is formatted as 1.5 and
							// parsed back.
							item.setApkSize(Double.valueOf(sizeFormat.format(object.getDouble("apkSize")/1024)));
							item.clearSelection();
							as.add(item);
						}
					}
				} catch (JSONException e) {
					// A missing or mistyped key ends the loop, but entries already added are kept
					// and returned.
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		// Reached after success and after any caught failure, so every call releases its client. A
		// non-200 status also ends here with the empty list.
		client.getConnectionManager().shutdown();
		return as;
	}

}
