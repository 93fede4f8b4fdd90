package com.sw.basiclib.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class BaseActivity : AppCompatActivity() {

    fun startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    /**
     * Sets the text of the included toolbar's "toolbar_title" and lets its navigation button close
     * the screen. The ids are looked up by name: the base library knows no app R.
     */
    fun initTitle(title: String) {
        val titleView = findViewById<TextView>(resources.getIdentifier("toolbar_title", "id", packageName)) ?: return
        titleView.text = title
        generateSequence(titleView.parent) { it.parent }.filterIsInstance<Toolbar>().firstOrNull()
            ?.setNavigationOnClickListener { finish() }
    }
}
