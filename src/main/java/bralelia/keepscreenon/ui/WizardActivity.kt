/*
 * Three-page tutorial. The 1-based page field indexes pageImages and pageTexts at page - 1. The
 * start page comes from the PAGE_KEY extra and defaults to 1. Previous and Next both go through
 * showPage, and Next on the last page opens MainActivity and finishes. The screen's banner uses
 * the wizardBannerId unit ids.
 */
package bralelia.keepscreenon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.BannerActivity
import bralelia.keepscreenon.R
import bralelia.keepscreenon.databinding.ActivityWizardBinding

/** "How does it work": tutorial pages, numbered from 1, each an image and a text. */
class WizardActivity : BannerActivity<ActivityWizardBinding>() {

    private val pageImages = intArrayOf(R.drawable.wizard_1, R.drawable.wizard_2, R.drawable.wizard_3)
    private val pageTexts = intArrayOf(R.string.wizard_page_1, R.string.wizard_page_2, R.string.wizard_page_3)
    /**
     * 1-based, so page 1 reads index 0 of both arrays.
     */
    private var page = 1

    override fun getScreenName(): String {
        return "WizardScreen"
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "wizardBannerId", false)
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityWizardBinding {
        return ActivityWizardBinding::inflate
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button is invisible on page 1, so a user cannot tap it there.
        binding.wizardContent.previousBt.setOnClickListener { showPage(page - 1) }
        binding.wizardContent.nextBt.setOnClickListener {
            // pageTexts.size is 3, so Next on page 3 leaves the wizard instead of asking for a
            // page 4.
            if (page < pageTexts.size) {
                showPage(page + 1)
            } else {
                startActivity(MainActivity.getCallingIntent(this))
                finish()
            }
        }
        showPage(intent.getIntExtra(PAGE_KEY, 1))
    }

    private fun showPage(newPage: Int) {
        page = newPage
        binding.wizardContent.wizardImageView.setImageResource(pageImages[page - 1])
        binding.wizardContent.wizardTextView.setText(pageTexts[page - 1])
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between pages.
        binding.wizardContent.previousBt.visibility = if (page > 1) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        const val PAGE_KEY = "page"

        fun getCallingIntent(context: Context, page: Int): Intent {
            // The page is passed through as an int extra that onCreate reads under PAGE_KEY.
            return Intent(context, WizardActivity::class.java).putExtra(PAGE_KEY, page)
        }
    }
}
