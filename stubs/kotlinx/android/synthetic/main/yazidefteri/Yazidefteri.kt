// Stand-in for the Kotlin Android Extensions synthetic accessors of layout yazidefteri.xml (findViewById is @Nullable in SDK 35, hence !!).
package kotlinx.android.synthetic.main.yazidefteri

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.telnono.matematikogreniyorum1.R
import com.telnono.matematikogreniyorum1.yardimciSiniflar.CanvasView

/**
 * Each read runs findViewById anew and throws when the view is absent, where the plugin caches
 * views and gives null.
 */
val Activity.mvideoview: PlayerView get() = findViewById<PlayerView>(R.id.mvideoview)!!
val Activity.iv_yazidefteri: ImageView get() = findViewById<ImageView>(R.id.iv_yazidefteri)!!
val Activity.llvideo: LinearLayout get() = findViewById<LinearLayout>(R.id.llvideo)!!
val Activity.signature_canvas: CanvasView get() = findViewById<CanvasView>(R.id.signature_canvas)!!
val Activity.img_sag: View get() = findViewById<View>(R.id.img_sag)!!
val Activity.txt_geri: TextView get() = findViewById<TextView>(R.id.txt_geri)!!
val Activity.txt_ileri: TextView get() = findViewById<TextView>(R.id.txt_ileri)!!
val Activity.txt_sayfa_no: TextView get() = findViewById<TextView>(R.id.txt_sayfa_no)!!
