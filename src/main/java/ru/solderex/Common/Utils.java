/*
 * Static helpers for reading text from an asset file or a stream reader, formatting and parsing
 * dates, logging that depends on a debug flag, and bubble-sorting or searching int[][] tables. In
 * those tables each row holds a ball value in column BallIndex and a count in column CountIndex.
 * getStringFromAssetFile opens the asset and passes the stream to convertStreamToString, which
 * decodes it as UTF-8. Any IOException along that path is logged and the method returns an empty
 * string. The four sort methods reorder the passed array in place and return that same array.
 */
package ru.solderex.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {
	/**
	 * While false, every LogD and LogE overload does nothing, so errors caught below are only
	 * visible through printStackTrace.
	 */
	public static boolean isDEBUG=false;
	public static String TAG = "SOLDEREX_utils";
	/**
	 * Column positions shared by the sort methods and getIndexOfSecond: each row reads {ball,
	 * count}.
	 */
	private static int CountIndex = 1;
	private static int BallIndex = 0;
	/**
	 * 60 * 1000 ms; HOUR_in_ms equals 60 * MINUTE_in_ms.
	 */
	public final static int MINUTE_in_ms = 60000;
	public final static int HOUR_in_ms = 3600000;
	public final static int MAX_2= 1176;
	public final static int MAX_3 = 18424;
	public final static int MAX_4 = 211876;
    public static String getStringFromAssetFile(Context context, String filename)  {
		AssetManager am = context.getApplicationContext().getAssets();
		InputStream is = null;
		try {
			is = am.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
			LogE(e.getLocalizedMessage());
		}
		// If opening failed, is is null here and convertStreamToString returns "" instead of
		// throwing.
		String text = "";
		try {
			text = convertStreamToString(is);
			
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
			LogE(e.getLocalizedMessage());
		}
		return text;
    	
    }
    
	/**
	 * Reads the whole stream in 1024-char chunks and closes it in the finally block even when
	 * reading throws; a null stream yields "".
	 */
	private static String convertStreamToString(InputStream inputStream)
			throws IOException {
		if (inputStream != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(
						inputStream, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				inputStream.close();
			}
			return writer.toString();
		} else {
			return "";
		}
    }
  	
    /**
     * Produces twelve digits: year, month, day, hour on the 24-hour clock, then minute. A null
     * date yields "".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateDrawMilitary(Date dt){
    	if (dt == null)
    		return "";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
	
    	return sdf.format(dt);
    }
    
	/**
	 * Joins lines with the platform line separator and adds no trailing one, so input "a\nb\n"
	 * becomes "a" + separator + "b".
	 */
	public static String getStringFromStreamReader(InputStreamReader inpReader) throws IOException {
		 
	    BufferedReader reader = new BufferedReader(inpReader);
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    String newLn=System.getProperty("line.separator");
	    // Turns true after the first line, so a separator is added before every line except the
	    // first.
	    boolean afterFirstLine=false;
	    
	    while ((line = reader.readLine()) != null) {
	        sb.append(afterFirstLine?newLn:"").append(line);
	        afterFirstLine=true;
	    }
 
	    return sb.toString();
 
	}

	/**
	 * Returns true as soon as any row holds num in column instrumentbuttonindex. Each row must be
	 * at least that long, or indexing throws.
	 */
	public static boolean isNumInArray(int[][] inta, int instrumentbuttonindex, int num){
	    for (int i = 0; i < inta.length; i++)
	      if (inta[i][instrumentbuttonindex] == num) return true;
	    return false;
	}
	
	public static void LogD(String string){
		if (isDEBUG)
			Log.d(TAG, string);
	}
	
	public static void LogE(String string){
		if (isDEBUG)
			Log.e(TAG, string);
	}

	public static void LogD(String tag, String string){
		if (isDEBUG)
			Log.d(tag, string);
	}
	
	/**
	 * Unlike the other overloads, this one also skips a null message.
	 */
	public static void LogE(String tag, String string){
		if (isDEBUG && (string !=null))
			Log.e(tag, string);
	}
		
	
	/**
	 * Bubble sort, ascending by ball, with equal balls ordered by ascending count. For example,
	 * {{3,1},{2,5},{2,4}} becomes {{2,5},{2,4},{3,1}} after the first pass and {{2,4},{2,5},{3,1}}
	 * after the second.
	 */
	public static int[][] sort(int[][] num){
		for (int i = 0; i < num.length; i++){ 
   		for (int j = 0; j < (num.length - 1); j ++)  {
   			if (num[j][BallIndex] > num[(j + 1)][BallIndex])  {
   				int temp = num[j][BallIndex];
   				int tempcount = num[j][CountIndex];
   				num[j][BallIndex] = num[(j + 1)][BallIndex];
   				num[j][CountIndex] = num[(j + 1)][CountIndex];
   				num[(j + 1)][BallIndex] = temp;
   				num[(j + 1)][CountIndex] = tempcount;
   				}
   			// For equal balls only the count cells are exchanged, which has the same effect as
   			// swapping the two-column rows.
   			if((num[j][BallIndex] == num[(j + 1)][BallIndex]) && (num[j][CountIndex] > num[(j + 1)][CountIndex])){
   				int tempcount = num[j][CountIndex]; 
   				num[j][CountIndex] = num[(j + 1)][CountIndex];
   				num[(j + 1)][CountIndex] = tempcount;
   			}	
   		}	
		}
		return num;
	}
	
	/**
	 * Instance method, unlike its siblings. It orders descending by ball, but ties still end up in
	 * ascending count order.
	 */
	public int[][] sortdesc(int[][] num){
		for (int i = 0; i < num.length; i++){ 
	   		for (int j = 0; j < (num.length - 1); j ++)  {
	   			if (num[j][BallIndex] < num[(j + 1)][BallIndex])  {
	   				int temp = num[j][BallIndex];
	   				int tempcount = num[j][CountIndex];
	   				num[j][BallIndex] = num[(j + 1)][BallIndex];
	   				num[j][CountIndex] = num[(j + 1)][CountIndex];
	   				num[(j + 1)][BallIndex] = temp;
	   				num[(j + 1)][CountIndex] = tempcount;
	   				}
	   			if((num[j][BallIndex] == num[(j + 1)][BallIndex]) && (num[j][CountIndex] > num[(j + 1)][CountIndex])){
	   				int tempcount = num[j][CountIndex]; 
	   				num[j][CountIndex] = num[(j + 1)][CountIndex];
	   				num[(j + 1)][CountIndex] = tempcount;
	   			}	
	   		}	
			}
			return num;
		}	
	
	/**
	 * Ascending by count, with equal counts ordered by ascending ball.
	 */
	public static int[][] sort2 (int[][] num){
		for (int i = 0; i < num.length; i++){ 
			for (int j = 0; j < (num.length - 1); j ++)  {
				if (num[j][CountIndex] > num[(j + 1)][CountIndex])  {
					int tempcount = num[j][CountIndex]; 
					int temp = num[j][BallIndex];
					num[j][CountIndex] = num[(j + 1)][CountIndex];
					num[j][BallIndex] = num[(j + 1)][BallIndex];
					num[(j + 1)][CountIndex] = tempcount;
					num[(j + 1)][BallIndex] = temp;
					}
				if((num[j][CountIndex] == num[(j + 1)][CountIndex]) && (num[j][BallIndex] > num[(j + 1)][BallIndex])){
					int tempball = num[j][BallIndex]; 
					num[j][BallIndex] = num[(j + 1)][BallIndex];
					num[(j + 1)][BallIndex] = tempball;
				}	
			}	
		}
		return num;
	}
	
	/**
	 * Descending by count, while equal counts are still ordered by ascending ball.
	 */
	public static int[][] sort2desc (int[][] num){
		for (int i = 0; i < num.length; i++){ 
			for (int j = 0; j < (num.length - 1); j ++)  {
				if (num[j][CountIndex] < num[(j + 1)][CountIndex])  {
					int tempcount = num[j][CountIndex]; 
					int temp = num[j][BallIndex];
					num[j][CountIndex] = num[(j + 1)][CountIndex];
					num[j][BallIndex] = num[(j + 1)][BallIndex];
					num[(j + 1)][CountIndex] = tempcount;
					num[(j + 1)][BallIndex] = temp;
					}
				if((num[j][CountIndex] == num[(j + 1)][CountIndex]) && (num[j][BallIndex] > num[(j + 1)][BallIndex])){
					int tempball = num[j][BallIndex]; 
					num[j][BallIndex] = num[(j + 1)][BallIndex];
					num[(j + 1)][BallIndex] = tempball;
				}	
			}	
		}
		return num;
	}

	/**
	 * Linear scan that returns the index of the first row whose ball column equals numball, or -1.
	 * It does not need the array to be sorted.
	 */
	public static int getIndexOfSecond(int[][] num, int numball){
		for (int i = 0; i < num.length; i++){ 
    		if (num[i][BallIndex] == numball) return i; 
    	}
		return -1;
	}

	
    /**
     * Returns null when the pattern is rejected (IllegalArgumentException) or the text does not
     * parse; callers must check for null.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date setDate(String sDate, String pattern){
	    try {
	        return new SimpleDateFormat(pattern).parse(sDate);
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	        LogE("setDate", e.getLocalizedMessage());
	    } catch (ParseException e) {
	        e.printStackTrace();
	        LogE("setDate", e.getLocalizedMessage());
	    }
	    return null;

    }
    
    
	/**
	 * Current time in milliseconds since the epoch, taken from Calendar.
	 */
	public static long Now(){
		Calendar cal = Calendar.getInstance();
		Date now = new Date(cal.getTimeInMillis());
		long res = now.getTime();

		return res;
	}
	
}
