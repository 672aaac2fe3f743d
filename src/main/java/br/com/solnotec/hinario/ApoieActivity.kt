/*
 * Shows a QR code of the PIX payload, a pulsing button that copies it and a close button. onCreate
 * inflates the views, gives both buttons a PixCopyListener (kind 0 for close, 1 for copy), adds a
 * layout listener that calls updateLayout, starts the pulse, and launches bitmapLoadTask, which
 * uses loadVersion for the image. pulseAnimator is shared with onDestroy so the endless pulse can
 * be stopped.
 */
package br.com.solnotec.hinario

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.catalog.LayoutChangeListener
import app.catalog.PixCopyListener
import app.catalog.bitmapLoadTask
import app.ui.ApoieLayoutBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.launch

/**
 * Tela "Apoie": o QR do PIX, um botão pulsante que copia o código PIX e o botão de fechar.
 * Opened from the drawer and from the support prompt on the main screen.
 */
class ApoieActivity : AppCompatActivity() {

    /**
     * Set first thing in onCreate; updateLayout and the listeners read it, so none of them may run
     * before that.
     */
    lateinit var binding: ApoieLayoutBinding

    /** The copy button's pulse, stopped for good once the code is copied. */
    var pulseAnimator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ApoieLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(PixCopyListener(this, 0))
        binding.pixButton.setOnClickListener(PixCopyListener(this, 1))
        // The QR follows the size of the visible area: updateLayout is posted after each size change.
        binding.scrollView.addOnLayoutChangeListener(LayoutChangeListener(0, this))
        // The pulse grows the button 6% and fades it to 85% alpha over 700 ms, then REVERSE plays
        // it back, so one full beat takes 1.4 s and it repeats until cancelled.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.pixButton,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.85f)
        ).apply {
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
        // lifecycleScope cancels this coroutine if the activity is destroyed before the bitmap is
        // ready.
        lifecycleScope.launch { bitmapLoadTask(this@ApoieActivity) }
    }

    override fun onDestroy() {
        // An INFINITE animator never ends by itself; cancelling here keeps it from running on a
        // destroyed screen.
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroy()
    }

    /** Keeps the QR square: as wide as the scroll view's content area, at most 3/5 of its height. */
    fun updateLayout() {
        val scroll = binding.scrollView
        // Integer maths: width 1080 with 48 padding each side and height 1800 gives min(984, 1080)
        // = 984, so width decides; a short view of 1920 by 900 gives 900 * 3 / 5 = 540, so height
        // decides.
        val side = minOf(scroll.width - scroll.paddingLeft - scroll.paddingRight, scroll.height * 3 / 5)
        val params = binding.qrImage.layoutParams
        // side <= 0 skips the passes before the scroll view has a size; the equality check makes a
        // pass at the same size do nothing, so assigning layoutParams, which requests another
        // layout, does not keep firing the listener.
        if (side <= 0 || (params.width == side && params.height == side)) return
        params.width = side
        params.height = side
        binding.qrImage.layoutParams = params
    }

    companion object {
        /** The PIX "copia e cola" payload: the QR code carries it and the copy button copies it. */
        const val PIX_QR = "00020126580014BR.GOV.BCB.PIX0136PIX_KEY_PLACEHOLDER5204000053039865802BR5914FULANO EXEMPLO6009SAO PAULO62260522TXID_PLACEHOLDER6304CRC0"

        /** The QR code of [PIX_QR] as a black-on-white bitmap; bitmapLoadTask builds it off the main thread. */
        @JvmStatic
        fun loadVersion(@Suppress("UNUSED_PARAMETER") activity: ApoieActivity): Bitmap {
            // 512 by 512 is the requested size in pixels and MARGIN 2 the quiet zone in modules;
            // the matrix's own width and height are read back below, not assumed.
            val matrix = QRCodeWriter().encode(PIX_QR, BarcodeFormat.QR_CODE, 512, 512, mapOf(EncodeHintType.MARGIN to 2))
            val width = matrix.width
            // Row-major fill: index it maps to column it % width and row it / width, so with width
            // 512 index 513 is (1, 1); set modules become black, all others white.
            val pixels = IntArray(width * matrix.height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
