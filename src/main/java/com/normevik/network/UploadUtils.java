/*
 * Uploads a bitmap as a PNG in one multipart/form-data POST and reports the server's JSON reply
 * through an OnUploadCallBack. The constructor stores the callback and then runs the whole upload
 * on the calling thread, so that thread blocks until the reply arrives or a 30-second timeout
 * fires. doUpload builds the URL, and uploadFile writes the body, reads the reply into one string
 * and parses it into the obj field.
 */
package com.normevik.network;

import android.graphics.Bitmap;
import android.util.Log;

import com.normevik.account.AccountManager;
import com.normevik.tools.CommonConvert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtils {
 
 String TAG = "UploadUtils";
 
 JSONObject  obj = new JSONObject();  //请求结果的json

 OnUploadCallBack callback;

 public UploadUtils(OnUploadCallBack callback,Bitmap bitmap,String FileKey,String M,String... args){
   
  this.callback=callback;
  // The callback must be assigned before this call, because every failure path in doUpload and
  // uploadFile calls it.
  doUpload(bitmap,FileKey,M,args);
  
 }

 private void doUpload(Bitmap bitmap, String FileKey,String M, String... args) {
  
  try {
   
   URL url = new URL(UrlFactory.GetUrl("Data", M, args));
   
   Log.i(TAG, url.toString());
   uploadFile(bitmap, FileKey, url); // 上传
   
  } catch (MalformedURLException e) {
   
   callback.onFailure();//上传失败
   e.printStackTrace();
   
  } catch (InterruptedException e) {
   e.printStackTrace();
   callback.onFailure();//上传失败
   
  } catch (IOException e) {
   
   e.printStackTrace();
   callback.onFailure();//上传失败
  }
 }

 private void uploadFile(Bitmap bitmap, String FileKey, URL url)
   throws InterruptedException, IOException {
  
  HttpURLConnection conn;
  try {
   conn = (HttpURLConnection) url.openConnection();
  } catch (IOException e) {
   
   e.printStackTrace();
   callback.onFailure();//上传失败
   return;
  } // 打开连接
  
  conn.setDoOutput(true);
  conn.setDoInput(true);
  
  int timeout =30*1000;
  conn.setConnectTimeout(timeout);
  conn.setReadTimeout(timeout);
  
  conn.setUseCaches(false);
  conn.setRequestProperty("authorization",
    AccountManager.getInstance().getToken());// 取得authorization

  // The boundary comes from the current time in milliseconds, so it is only unique per
  // millisecond.
  String boundary = "----" + System.currentTimeMillis();
  conn.setRequestProperty("Content-type", "multipart/form-data; boundary=" + boundary);
  
  try {
   conn.setRequestMethod("POST");
  } catch (ProtocolException e) {
   e.printStackTrace();
   callback.onFailure();//上传失败
   return;
  }
  
  OutputStream os;
  try {
   os = conn.getOutputStream();
  } catch (IOException e) {
   e.printStackTrace();
   callback.onFailure();//上传失败
   return;
  }//取得输出流
  
  // This is the part header. The form field name is FileKey and the filename is FileKey plus
  // ".png".
  os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + FileKey + "\"; filename=\"" + FileKey
    + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
  // PNG is lossless, so Android ignores the quality value of 10.
  bitmap.compress(Bitmap.CompressFormat.PNG, 10, os);
  // The trailing "--" after the boundary marks the end of the multipart body.
  os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
  
  int responMsg = conn.getResponseCode();// 得到响应状态码
  
  InputStream  info=conn.getInputStream(); //获取响应结果
  
  StringBuffer temp = new StringBuffer();
  
  String line = null;

  BufferedReader br = new BufferedReader(new InputStreamReader(info,"UTF-8"));// 封装输入流
  
   // readLine drops line breaks, so the lines are joined without separators, which leaves JSON
   // valid.
   while ((line = br.readLine()) != null) {
    
    
    temp.append(line);// 读取数据
   }
   
   String result = temp.toString();// 读取结果并转换成String类型
   
  // When a byte-order mark leads the reply, the text is cut from the first "{" to the last "}".
  if (!(result == null) && result.startsWith("\uFEFF")) {// 把json标识符号"\uFEFF"去掉
    result = result.substring(result.indexOf("{"),
      result.lastIndexOf("}") + 1);
   }
  try {
   obj = new JSONObject(result);
   CommonConvert cc=new CommonConvert(obj);
   int stan = cc.getInt("status");
   
   // Status 0 calls onFailure and status 1 calls onSuccess. Any other status calls onSuccess only
   // on HTTP 200; otherwise no callback fires.
   if(stan==0){
	   
    callback.onFailure();
   }else if(stan==1)
   {
    callback.onSuccess(obj);
   }else{

    if(responMsg == HttpURLConnection.HTTP_OK)
    {
     callback.onSuccess(obj);
    }
   }

  } catch (JSONException e) {
   e.printStackTrace();
   callback.onFailure();
  }
  
 }
}
