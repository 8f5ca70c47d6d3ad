/*
 * Shows one or more store links as QR code pages in a horizontal ViewPager2, with a banner ad
 * below. onCreate reads the requested position and builds QrItem entries by pairing each URL from
 * StoreLinks with an icon. It then styles the pager's inner RecyclerView and attaches
 * ShareQRcodeAdapter after layout. A storage-permission request is launched in the same pass, and
 * a granted result is passed to the adapter through setHasPermission.
 */
package com.garvarel.guessgame.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import app.util.StoreLinks
import com.garvarel.guessgame.R
import com.garvarel.guessgame.classes.CustomAppCompatActivity
import com.xygeek.screenrecoder.ui.ScaleInTransformer
import app.share.qr.data.QrItem

class QRcodeActivity : CustomAppCompatActivity() {

    /**
     * Icons are matched to StoreLinks.storeUrls by index, so there must be at least as many icons
     * as URLs or generateShareData reads past the end of this list.
     */
    private val icons: ArrayList<Int> = arrayListOf(
        2131231021,
        2131231020,
        2131231035,
        2131231030,
        2131231034,
        2131231019,
        2131231032,
    )

    companion object {
        const val POSITION = "position"

        @JvmStatic
        fun start(context: Context, position: Int) {
            val intent = Intent(context, QRcodeActivity::class.java)
            intent.putExtra(POSITION, position)
            context.startActivity(intent)
        }
    }

    private var showPosition: Int = 0

    /**
     * A showPosition of 0 returns every URL. Any other value keeps only the URL at that index, so
     * 2 yields a single item for the third URL, and a value beyond the list yields an empty list.
     */
    private fun generateShareData(): ArrayList<QrItem> {
        val urls = StoreLinks.storeUrls
        var index = 0
        val items: ArrayList<QrItem> = arrayListOf()
        for(url in urls) {
            if(showPosition == 0) {
                items.add(QrItem(url, icons[index]))
            }else {
                if(showPosition == index) {
                    items.add(QrItem(url, icons[index]))
                }
            }
            index++
        }
        return items
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        supportActionBar?.let {
            it.elevation = 0f
            it.setTitle(R.string.copy_qr_code)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setHomeButtonEnabled(true)
        }
        findViewById<ViewPager2>(R.id.vp_qrcode_container).let {
            // With the limit set to the URL count, every QR page stays created while swiping.
            it.offscreenPageLimit = StoreLinks.storeUrls.size
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        showPosition = intent.getIntExtra(POSITION, 0)
        val dataSet = generateShareData()

        shareAdapter = ShareQRcodeAdapter(this.layoutInflater, dataSet)

        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(ScaleInTransformer())
        val offset = resources.getDimension(R.dimen.item_two_dp).toInt()
        compositePageTransformer.addTransformer(
            MarginPageTransformer(offset)
        )
        findViewById<ViewPager2>(R.id.vp_qrcode_container).setPageTransformer(
            compositePageTransformer
        )
        val recyclerView = findViewById<ViewPager2>(R.id.vp_qrcode_container).getChildAt(0) as RecyclerView
        // Padding is twice item_two_dp on the left, right and bottom; with clipToPadding off,
        // neighbouring pages show through that space.
        val padding = (
                recyclerView.resources.getDimensionPixelOffset(R.dimen.item_two_dp) +
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.item_two_dp)
                )
        recyclerView.setPadding(padding, 0, padding, padding)
        recyclerView.clipToPadding = false

        launcherPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)


        // The adapter is set inside post, so it is attached only after the pager's first layout
        // pass.
        findViewById<ViewPager2>(R.id.vp_qrcode_container).post {
            findViewById<ViewPager2>(R.id.vp_qrcode_container).adapter = shareAdapter
        }
        AdManager.showBannerAd(this, findViewById<FrameLayout>(R.id.adBanner))
    }

    /**
     * As a property initializer this registers before the activity starts, which the Activity
     * Result API requires. The callback runs after onCreate, when shareAdapter has already been
     * assigned.
     */
    private val launcherPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()){ permission ->
        if (permission) {
            shareAdapter.setHasPermission(true)
        }
    }

    private lateinit var shareAdapter: ShareQRcodeAdapter


}
