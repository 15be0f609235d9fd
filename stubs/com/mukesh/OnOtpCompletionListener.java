// Stand-in for the OTP entry view library's completion callback (com.mukesh:otpview is not served here).
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
