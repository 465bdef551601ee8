/*
 * Produces a signature string and a DES-encrypted Base64 text from a content string and a key.
 * Both paths go through md5, which hashes its first argument and XORs the digest bytes with the
 * bytes of its second argument.
 */
package us.renbenix.bigdata;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// 做签名

public class BDSigner{

	
	/**
	 * @param content 待签名字符串
	 * @param private_ket 私钥
	 * @return 签名后的字符串
	 */
	public static String getSign(String content,String private_ket){
		// The signature is the md5 output as is, so it is null whenever content or private_ket is
		// null or md5 catches an exception.
		String sign = md5(content, private_ket);
		return sign;
	}
	

	/**
	 * @param content 待加密字符串
	 * @param private_ket 私钥
	 * @param default_id 与私钥一起生成密钥的id
	 * @return 加密后字符串
	 */
	public static String encryptDESBase64(String content,String private_ket, String default_id, boolean urlEncoder) {
		String encryptString = null;
		try {
			String key = md5(private_ket, default_id);
			if (key != null && !key.isEmpty()) {
				// The first 8 characters of the derived key serve as both the DES key and the IV,
				// so the same content under the same key pair always encrypts to the same text.
				byte[] decryptKey = key.substring(0, 8).getBytes("UTF-8");
				byte[] iv = key.substring(0, 8).getBytes("UTF-8"); 
				encryptString = encryptDES(content, decryptKey, iv);
				if (encryptString == null) {
					return null;
				}
				// Base64.DEFAULT breaks output into lines, and removing the newlines leaves one
				// line before the optional URL encoding.
				encryptString = encryptString.replace("\n", "");
				if (urlEncoder) {
					encryptString = URLEncoder.encode(encryptString);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encryptString;
	}

	private static String md5(String content, String key) {
		String res = null;
		if (content == null || key == null) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		byte ch1, ch2, ch;
		try {

			MessageDigest md = MessageDigest.getInstance("");
			md.reset();

			byte[] bzContent = md.digest(content.getBytes("UTF-8"));
			byte[] bzKey = key.getBytes("UTF-8");
			int nKeyLen, i;
			for (i = 0; i < bzContent.length; i++) {
				ch1 = bzContent[i];
				nKeyLen = bzKey.length;
				// The key bytes repeat cyclically: with a 3-byte key, digest byte 4 is XORed with
				// key byte 4 % 3 = 1.
				ch2 = bzKey[i % nKeyLen];
				ch = (byte) (ch1 ^ ch2);
				sb.append(String.format("", ch));
			}
			
			res = sb.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return res;
	}

	private static String encryptDES(String str, byte[] key, byte[] iv) {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec sks = new SecretKeySpec(key, "DES");
		byte[] bs = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sks, zeroIv);
			bs = cipher.doFinal(str.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// Any cipher failure returns null, which encryptDESBase64 passes straight back to its
			// caller.
			return null;
		}

		return Base64.encodeToString(bs, Base64.DEFAULT);
	}

}
