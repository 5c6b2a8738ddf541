/*
 * Reads a person's id, name and image from the launching intent, picks English or Persian from the
 * saved "language" preference, and passes all four with this activity into a PersonDetailContent,
 * which is wrapped in e_2 and handed to h_2.a.
 */
package app.zaldero.com.tvv2.person

import android.content.SharedPreferences
import android.os.Bundle
import c.k
import d.h_2
import java.util.Locale
import l1.e_2
import language.AppLanguage
import persondetail.PersonDetailContent

class TvPersonDetailActivity : k() {
    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // A missing id gives 0L, and a missing name or image gives an empty string, so
        // PersonDetailContent never receives null text.
        val personId: Long = intent.getLongExtra("tv_person_id", 0L)
        val personName: String = intent.getStringExtra("tv_person_name") ?: ""
        val personImage: String = intent.getStringExtra("tv_person_image") ?: ""
        val sharedPref: SharedPreferences = applicationContext.getSharedPreferences("Pref", 0)
        val savedLanguage: String? =
            sharedPref.getString("language", AppLanguage.DEFAULT.value)?.lowercase(Locale.US)
        // Any saved language other than English falls back to Persian.
        val language: AppLanguage =
            if (savedLanguage != AppLanguage.English.value) AppLanguage.Persian else AppLanguage.English
        h_2.a(
            this,
            e_2(-275294440, true, PersonDetailContent(language, personId, personName, personImage, this))
        )
    }
}
