/*
 * Asks the version service how many whole days remain before the end date of the running app
 * version, sending the version code from resources. A single Versions instance is kept, but the
 * static context is replaced on every getInstance call, and getNbDaysBeforeUpdate uses whichever
 * context was stored last.
 */
package tools;

import android.content.Context;
import android.util.Log;

import com.eldalin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Versions
{
	private static Context myContext = null;
	
	public static int AVAILABLE = 0;
	public static int OUT_OF_DATE = 1;
	public static int TO_UPDATE = 2;
	
	// SINGLETON PATTERN
	// ////////////////////////////////////////////////////////////////////
	
	private static Versions objOkoloVersions = null;
	
	/**
	 * Static constructor
	 * @param ctx Context
	 * @return Versions
	 */
	public static Versions getInstance(Context ctx)
	{
		myContext = ctx;
		if(objOkoloVersions == null)
		{
			objOkoloVersions = new Versions(ctx);
		}
		
		return objOkoloVersions;
		
	}
	
	/**
	* Private constructor. If an object of this class has already been
	* created, then that instance is used.
	* @param ctx Context
	*/
	private Versions(Context ctx)
	{
		Log.d("AppVersions", ">>>Constructor()");
		myContext = ctx;
	}	
	

	// METHODS
	////////////////////////////////////////////////////////////////////
	public long getNbDaysBeforeUpdate()
	{
		// -9999 is returned unchanged when the status is not 200 or any step throws, which lets
		// callers tell a failure apart from a real day count.
		long nbDay=-9999;
		
		try {
			RestClient WSclient = new RestClient(myContext, RestClient.GET_VERSION);
			WSclient.AddParam("code", myContext.getResources().getString(R.string.app_version));

			WSclient.Execute(RestClient.RequestMethod.GET);

			int response = WSclient.getResponseCode();
			String strResponse = WSclient.getResponse();

			if (response == 200)
			{
				SimpleDateFormat DateFormatUTC = new SimpleDateFormat(myContext.getResources().getString(R.string.db_date_format));

				JSONObject dataRows = new JSONObject(strResponse);

				String sDate = dataRows.getString("end_date");
			    Date date = DateFormatUTC.parse(sDate);
			    
			    Date currentDate = new Date();
			    
				// Integer division truncates toward zero: an end date 2.5 days ahead gives
				// 216,000,000 ms / 86,400,000 = 2, and a past date gives a negative count.
				nbDay = (int)( (date.getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24) );
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		return nbDay;
	}
}
