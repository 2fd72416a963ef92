package com.elmenix.growthbox.dvdbusiness.qr;

import c.b.d;
import c.b.e;
import c.b.o;

import com.elmenix.growthbox.dvdbusiness.qr.bean.QrCodeBean;

import java.util.Map;

/**
 * Form-encoded POST endpoints; all three return a QrCodeBean parsed by QrBinder.
 */
public interface QrApi {

    @e
    @o(a = "user/init/scan")
    c.b_2<QrCodeBean> scanCode(@d Map<String, String> params);

    @e
    @o(a = "user/init/bindingScan")
    c.b_2<QrCodeBean> bindScan(@d Map<String, String> params);

    // 扫码领图书
    @e
    @o(a = "content/myBook/scanBook")
    c.b_2<QrCodeBean> scanBook(@d Map<String, String> params);

}
