/*
 * Produces lowercase hexadecimal MD5 digests, either of a string's UTF-8 bytes or of a file's
 * contents read in 1024-byte chunks. On any failure, either method prints the stack trace and
 * returns null.
 */
package com.belmenix.meidiyuan.widget.banner.uitls;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * A null key throws inside the try, so it also ends in a null result.
     */
    public static String md5(String key) {
        byte[] bytes = null;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte such as -1 into "ff" instead of the
                // sign-extended "ffffffff".
                String hex = Integer.toHexString(b & 0xFF);
                // A byte below 16 gives one digit, so a zero is prepended to keep each byte two
                // characters and the result 32 long.
                if (hex.length() == 1) {
                    builder.append("0").append(hex);
                } else {
                    builder.append(hex);
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeFile(String filePath) {
        try {
            File f = new File(filePath);
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            try (FileInputStream fis= new FileInputStream(f)) {
                byte[] buffer = new byte[1024];
                int length = -1;
                // Only the bytes read in this pass are fed to the digest, as the last read may
                // fill less than the buffer.
                while ((length = fis.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, length);
                }
            }
            byte[] byteArr=messageDigest.digest();
            StringBuffer stringBuffer=new StringBuffer();
            for(byte tem:byteArr){
                String number = Integer.toHexString(tem&0xFF);
                if(number.length()==1){
                    stringBuffer.append("0");
                }
                stringBuffer.append(number);
            }
            return stringBuffer.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
