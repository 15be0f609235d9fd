package com.app.suvastika_default.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.suvastika_default.R

/**
 * Shows the customer support text. Opened from the support dialog of the heavy duty ESS and 1P
 * setting screens.
 */
class CustomerSupportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_support)
    }
}
