package com.garteria.view;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {
	
	/** 
     * 创建二维码
     * @param url - the content to encode
     * @param w - the desired width
     * @param h - the desired height
     * @return the QR code bitmap, or null for empty content or on failure
     */ 
    public static Bitmap createQRImage(String url,final int w,final int h){  
    	try {
    		// Null or empty content returns null before any encoding is attempted.
    		if (url == null || "".equals(url) || url.length() < 1) {
    			return null;
    		}
    		
    		// 设置字符集编码类型  
    		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
    		// The UTF-8 hint lets non-ASCII content encode.
    		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
    		BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h, hints);  
    		// Pixels are stored row-major at index y * w + x. For example, with w = 200 the pixel
    		// (3, 2) is at index 403.
    		int[] pixels = new int[w * h];
    		for (int y = 0; y < h; y++){
    			for (int x = 0; x < w; x++) {
    				// Set modules become opaque black and all other pixels become opaque white.
    				if(matrix.get(x, y)) {
    					pixels[y * w + x] = 0xff000000;  
    				}else {
    					pixels[y * w + x] = 0xffffffff;
    				}
    			}
    		}
    		
    		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
    		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);  
    		return  bitmap;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    } 
}
