/*
 * Glide runs transform on each loaded bitmap and draws into a square bitmap taken from its pool,
 * sized to the source's shorter side. The shader is shifted so that the middle square of the
 * source fills the inner circle, and a stroked ring is drawn over the rim. updateDiskCacheKey and
 * hashCode build on the same text of width and colour, and equals compares those two values. So
 * instances with equal settings count as the same transformation for Glide's caches.
 */
package com.belvitix.qsy.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Crops the image to a centred circle and draws a ring of [borderWidth] px in [borderColor] around it.
 */
class GlideCircleWithBorder(private val borderWidth: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val radius = size / 2f
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(Matrix().apply {
            // Shifts the source left and up by half its excess so the centre square starts at the
            // origin: a 300×200 source gives size 200 and a shift of (-50, 0).
            setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
        })
        val canvas = Canvas(result)
        canvas.drawCircle(radius, radius, radius - borderWidth, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            color = borderColor
        }
        // The stroke is centred on radius - borderWidth/2, so with radius 100 and width 4 it
        // covers 96 to 100, meeting the fill's edge at 96 and staying inside the bitmap.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, border)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideCircleWithBorder$borderWidth/$borderColor".toByteArray())
    }

    override fun equals(other: Any?) =
        other is GlideCircleWithBorder && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = "GlideCircleWithBorder$borderWidth/$borderColor".hashCode()
}
