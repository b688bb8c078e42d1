// Stand-in for the Kotlin Android Extensions synthetic accessors of layout rakam_yazilis_animasyonu.xml (findViewById is @Nullable in SDK 35, hence !!).
package kotlinx.android.synthetic.main.rakam_yazilis_animasyonu

import android.app.Activity
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.telnono.matematikogreniyorum1.R

/**
 * These views are not cached, unlike the real synthetic accessors.
 */
val Activity.videoview: PlayerView get() = findViewById<PlayerView>(R.id.videoview)!!
val Activity.txt_sol: TextView get() = findViewById<TextView>(R.id.txt_sol)!!
val Activity.txt_geri: TextView get() = findViewById<TextView>(R.id.txt_geri)!!
val Activity.txt_ileri: TextView get() = findViewById<TextView>(R.id.txt_ileri)!!
val Activity.txt_sayfa_no: TextView get() = findViewById<TextView>(R.id.txt_sayfa_no)!!
