/*
 * Sends GET requests to the backend and keeps the status code and body for its getters. A caller
 * creates one client per service, adds name/value pairs, calls Execute, then reads getResponseCode
 * and getResponse. Before Execute, these return 0 and null.
 */
package tools;

import android.content.Context;

import com.eldalin.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Client of the app's REST backend. The base URL is the server_url string resource; a service
 * name is appended to it, then the parameters as a URL-encoded query.
 */
public class RestClient
{
	public enum RequestMethod { GET }

	/**
	 * Service name passed as the constructor's service argument to reach the version endpoint.
	 */
	public static String GET_VERSION = "version";

	private Context myContext;
	private String mService;
	/**
	 * Pairs are kept in insertion order, and duplicate names are all sent.
	 */
	private ArrayList<String[]> mParams = new ArrayList<String[]>();
	private int mResponseCode;
	private String mResponse;

	public RestClient(Context ctx, String service)
	{
		myContext = ctx;
		mService = service;
	}

	public void AddParam(String name, String value)
	{
		mParams.add(new String[] {name, value});
	}

	/**
	 * Sends the request and keeps its status code and body, the error body included. A network
	 * error is thrown to the caller.
	 */
	public void Execute(RequestMethod method) throws Exception
	{
		String query = "";
		for (String[] param : mParams) {
			// The first pair gets ? and each later one gets &, so (a,1),(b 2,x) becomes
			// ?a=1&b+2=x. Names and values are both encoded, and a space becomes +.
			query += (query.length() == 0 ? "?" : "&") + URLEncoder.encode(param[0], "UTF-8") + "=" + URLEncoder.encode(param[1], "UTF-8");
		}
		URL url = new URL(myContext.getResources().getString(R.string.server_url) + mService + query);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// name() of the only constant gives GET.
			connection.setRequestMethod(method.name());
			mResponseCode = connection.getResponseCode();
			// Codes of 400 and up are read from the error stream, which is null when the server
			// sent no error body. The loop's null check then leaves the body as an empty string.
			InputStream in = mResponseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; in != null && (read = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, read);
			}
			mResponse = body.toString("UTF-8");
		} finally {
			// Runs even when reading throws, so the connection is released before the exception
			// reaches the caller.
			connection.disconnect();
		}
	}

	public int getResponseCode()
	{
		return mResponseCode;
	}

	public String getResponse()
	{
		return mResponse;
	}
}
