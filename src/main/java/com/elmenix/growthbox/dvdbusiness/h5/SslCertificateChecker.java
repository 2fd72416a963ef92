/*
 * Decides whether a WebView TLS error may be overridden by pinning one server certificate. The
 * certificate is checked only when a config flag allows it and the error is one of four trust or
 * date kinds. In that case the certificate is taken from the error, re-encoded as X.509, and its
 * SHA-256 digest is compared byte by byte with a fixed 32-byte value. Every other case, and any
 * exception along the way, yields false.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;

import com.elmenix.growthbox.dvdbusiness.course.model.message.BooleanPogo;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;

class SslCertificateChecker {

    /**
     * 32 bytes, the length of a SHA-256 digest. It is matched against the digest of the whole
     * encoded certificate, not of its public key alone.
     */
    private static final byte[] pinnedHash = {0x21, (byte) 0xd9, 0x74, 0x04, 0x59, 0x4c, (byte) 0x82, 0x6d, (byte) 0xb3, (byte) 0xf6, (byte) 0xad, (byte) 0x92, (byte) 0xe7, (byte) 0xa6, (byte) 0xed, (byte) 0xc7,
            (byte) 0xcf, (byte) 0xc0, 0x45, 0x4e, 0x76, 0x62, (byte) 0x81, (byte) 0xd7, 0x3f, 0x0d, (byte) 0xaa, (byte) 0xe1, (byte) 0xcd, (byte) 0xb8,
    (byte) 0x81, (byte) 0x83};

    /**
     * 验证服务器证书
     */
    static boolean verifyCertificate(SslError sslError) {
        try {
            // When the config value reads as false, pinning is off and every error is refused
            // before the certificate is looked at.
            if (BooleanPogo.isFalseValue(AppConfig.getInstance().getLocalCheckOnSslError())) {
                return false;
            }
            // Hostname mismatch and not-yet-valid errors fail this test, so they are always
            // refused whatever the certificate is.
            if (sslError.getPrimaryError() != SslError.SSL_DATE_INVALID &&
                    sslError.getPrimaryError() != SslError.SSL_EXPIRED &&
                    sslError.getPrimaryError() != SslError.SSL_INVALID &&
                    sslError.getPrimaryError() != SslError.SSL_UNTRUSTED) {
                return false;
            }

            SslCertificate certificate = sslError.getCertificate();
            if (certificate == null) { //服务器证书不存在
                return false;
            }

            Bundle bundle = SslCertificate.saveState(certificate); //将证书内容存在bundle
            if (bundle == null) { //证书内容不存在
                return false;
            }

            // A bundle without bytes under this key means there is no certificate to hash, so the
            // error is refused.
            byte[] bytes = bundle.getByteArray("x509-certificate"); //获取证书的字节数组
            if (bytes == null) {
                return false;
            }

            //开始校验
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            //从证书
            byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(cf.generateCertificate(new ByteArrayInputStream(bytes)).getEncoded());
            // The digest covers the certificate after CertificateFactory re-encodes it. Malformed
            // bytes throw and end in the catch below, which returns false.
            boolean check = equalBytes(sha256, pinnedHash);
            return check;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * 比较两个byte数组内容是否一样
     *
     * @param a byte数组1
     * @param b byte数组2
     * @return R(boolean) true:一样 false:不一样
     */
    public static boolean equalBytes(byte[] a, byte[] b) {
        // The same reference, including two nulls, counts as equal. A single null or a length
        // difference counts as unequal. Otherwise the scan stops at the first differing byte, so
        // {1,2} against {1,3} returns false at index 1.
        boolean flag = false;
        if (a == b) {
            flag = true;
        } else {
            if (a != null && b != null) {
                if (a.length == b.length) {
                    flag = true;
                    for (int i = 0; i < a.length; i++) {
                        if (a[i] != b[i]) {
                            flag = false;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }
}
