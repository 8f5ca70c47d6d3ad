/*
 * Feeds a RecyclerView with QrItem pages, encoding each url into a new QR bitmap shown beside the
 * item's icon and url text. The click handler captures the bitmap made while binding, so a tap
 * saves exactly what the page shows. Saving depends on the flag set from outside through
 * setHasPermission, and until that flag is true a tap only shows a toast.
 */
package com.garvarel.guessgame.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.share.qr.data.QrItem
import com.garvarel.guessgame.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream

/** One page per item: the QR code of its url, its icon and the url; a tap saves the QR code as PNG. */
class ShareQRcodeAdapter(private val inflater: LayoutInflater, private val items: ArrayList<QrItem>) :
    BaseAdapter<ShareQRcodeAdapter.Holder>() {

    // Named apart from setHasPermission so no JVM accessor clashes with it.
    private var permitted = false

    /**
     * Each lookup is asserted non-null, so a layout that lacks one of these ids fails as soon as
     * the holder is built.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val qr: ImageView = view.findViewById<ImageView>(R.id.qrImage)!!
        val icon: ImageView = view.findViewById<ImageView>(R.id.qrIcon)!!
        val url: TextView = view.findViewById<TextView>(R.id.qrUrl)!!
    }

    fun setHasPermission(has: Boolean) {
        permitted = has
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.item_qrcode, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val bitmap = qrBitmap(item.url)
        holder.qr.setImageBitmap(bitmap)
        holder.icon.setImageResource(item.icon)
        holder.url.text = item.url
        holder.itemView.setOnClickListener { save(bitmap, position) }
    }

    private fun qrBitmap(url: String): Bitmap {
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 512, 512)
        val width = matrix.width
        // The pixels are filled row by row: index it maps to column it % width and row it / width,
        // so with width 512 index 1025 lands in column 1 of row 2.
        val pixels = IntArray(width * matrix.height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private fun save(bitmap: Bitmap, position: Int) {
        val context = inflater.context
        if (!permitted) {
            Toast.makeText(context, R.string.qr_permission_needed, Toast.LENGTH_SHORT).show()
            return
        }
        // The name depends only on the position, so saving the same page again overwrites its
        // earlier file.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qrcode_$position.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Toast.makeText(context, context.getString(R.string.qr_saved, file.path), Toast.LENGTH_SHORT).show()
    }
}
