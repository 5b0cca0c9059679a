/*
 * Sends HTTP requests with the Apache client and finds which configured payment server answers.
 * Each of the three request methods builds a new DefaultHttpClient with 30-second connect and read
 * timeouts and sends one request. It returns the response body decoded as UTF-8 only on status
 * 200; any other status or caught exception gives null. testUrl uses httpPost to probe up to three
 * server addresses from PaymentInfo and returns the first one whose reply is exactly "true".
 */
package com.iap.system;

import android.util.Base64;
import android.util.Log;

import com.iap.cmcc.PaymentInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class NetTools {
	
	public static String httpGet(String url) {  
	      
        // Stays null unless a 200 response arrives, so callers cannot tell a network error from a
        // non-200 status.
        String result = null;  
        HttpGet getmethod = new HttpGet(url);  
      
        HttpClient httpClient = new DefaultHttpClient();  
        // Both timeouts are in milliseconds: 30000 allows 30 seconds to connect and 30 seconds of
        // socket inactivity while reading.
        httpClient.getParams().setParameter(
                HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        httpClient.getParams().setParameter(
                HttpConnectionParams.SO_TIMEOUT, 30000);
        try {  
            HttpResponse response = httpClient.execute(getmethod);  
            if (response.getStatusLine().getStatusCode() == 200) {  
                result = EntityUtils.toString(response.getEntity(),"utf-8");  
            }  
        } catch (ClientProtocolException e) {  
              
        } catch (IOException e) 
        {
        	
        }
        return result;  
	}
	
	
	public static String httpPost(String url,String content)
	{
		
		String result = null;  
        HttpPost postmethod = new HttpPost(url);  
      
        HttpClient httpClient = new DefaultHttpClient();  
        httpClient.getParams().setParameter(
                HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        httpClient.getParams().setParameter(
                HttpConnectionParams.SO_TIMEOUT, 30000);
        try {  
        	
        	// The entity constructor can throw an encoding exception, which is an IOException, so
        	// it also ends in a null result.
        	StringEntity se = new StringEntity(content);  
        	postmethod.setEntity(se);
        	
            HttpResponse response = httpClient.execute(postmethod);  
            if (response.getStatusLine().getStatusCode() == 200) 
            {  
                result = EntityUtils.toString(response.getEntity(),"utf-8");  
            }  
        } catch (ClientProtocolException e) {  
              
        } catch (IOException e) 
        {
        	
        }
        return result;  
		
	}
	
	
	/**
	 * Posts the bytes v[start, end) as the body; for example, with start 2 and end 7, five bytes
	 * from index 2 are sent. Any exception, including an out-of-range slice, returns null.
	 */
	public static String httpPostGZip(String url,byte[] v,int start,int end)
	{
		String result = null;  
		
	      
        try
        {
        	HttpPost postmethod  = new HttpPost(url);
        		
            HttpClient httpClient = new DefaultHttpClient();  
            httpClient.getParams().setParameter(
                    HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
            httpClient.getParams().setParameter(
                    HttpConnectionParams.SO_TIMEOUT, 30000);
            
            // copy only the requested slice of the input array
            ByteArrayBuffer abf = new ByteArrayBuffer(end);
            abf.append(v, start, end - start);
        	
            
            ByteArrayEntity bae = new ByteArrayEntity(abf.toByteArray());
            // Only the Content-Encoding header is set here; this method sends the bytes as given
            // and does not compress them.
            bae.setContentEncoding("gzip");
            bae.setContentType("application/octet-stream");
            postmethod.setEntity(bae);
            
            
            
            HttpResponse response = httpClient.execute(postmethod);  
            if (response.getStatusLine().getStatusCode() == 200) 
            {  
                result = EntityUtils.toString(response.getEntity(),"utf-8");  
            }  
        }
        catch(Exception er)
        {
        	
        }
        
        return result;
		
	}
	
	
	public static String testUrl()
	{
		String testvalue = "operation=100";
		String url = null;
		
		
		// Returns null at once when PaymentInfo reports no connection, and also when all three
		// slots are empty or fail.
		if(PaymentInfo.isConnect())
		{
			for(int i =0;i<3;i++)
			{
				url = PaymentInfo.getIAPURL(i);
				
				if( null!=url && url.length()>0)
				{
					
					String aurl = url+"?"+testvalue;
					// The probe body is JSON whose params field holds the Base64 form of the same
					// operation=100 query that is appended to the URL.
					String data = android.util.Base64.encodeToString(testvalue.getBytes(), android.util.Base64.DEFAULT);
					String formdata = "{\"params\":\""+data+"\"}";
					String res = NetTools.httpPost(aurl, formdata);
					
					if(null == res || !res.equals("true"))
					{
						Log.d("IAP", "access url["+i+"] error:"+aurl);
						// Because url is cleared on each failure, its final value is null unless a
						// server answered true, so the return needs no extra flag.
						url = null;
					}
					else
					{
						break;
					}
				}
				else
				{
					url = null;
					Log.d("IAP", "not set url["+i+"]");
				}
			}
		}
		
		
		return url;
	}
	
	

}
