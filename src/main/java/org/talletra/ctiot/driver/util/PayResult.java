package org.talletra.ctiot.driver.util;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * The payment app's answer "resultStatus={..};memo={..};result={..}". Its result part is signed
 * by the payment service: "...&sign_type=\"RSA\"&sign=\"...\"".
 */
public final class PayResult {
	/** The payment service's RSA public key (Base64). None is configured, so no signature verifies. */
	private static final String PAY_PUBLIC_KEY = "";

	private final String content;

	public PayResult(String content) {
		this.content = content;
	}

	/** 0: no signed result in the answer; 1: the signature fails; 2: the signature is good. */
	public final int checkSign() {
		String signed;
		String sign;
		try {
			String result = DialogUtils.parseParams(content, ";").getString("result");
			result = result.substring(1, result.length() - 1);
			signed = result.substring(0, result.indexOf("&sign_type="));
			JSONObject fields = DialogUtils.parseParams(result, "&");
			sign = fields.getString("sign").replace("\"", "");
		} catch (Exception e) {
			return 0;
		}
		try {
			Signature check = Signature.getInstance("SHA1WithRSA");
			check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PAY_PUBLIC_KEY))));
			check.update(signed.getBytes("UTF-8"));
			return check.verify(Base64.decode(sign)) ? 2 : 1;
		} catch (Exception e) {
			return 1;
		}
	}
}
