/*
 * Checks how the device Locale maps to language codes with and without a dialect, and how the age
 * gate builds its link path from that mapping. The mapping also sets the static
 * Cocos2dxBitmap.isJapanese flag for Japanese and Chinese. Default Locale and that flag both
 * persist between tests in the process, so both are restored after each test.
 */
package com.lansalio.moho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.game.monopolyfree_android_inc.COPPAAgeGateVerification;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetDeviceLanguageTest {

	private final Locale saved = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(saved);
		Cocos2dxBitmap.isJapanese = false;
	}

	private static String[] languageOf(String language, String country) {
		Locale.setDefault(new Locale(language, country));
		// Both variants are computed under the same default locale.
		return new String[] { GetDeviceLanguage.getDeviceLanguageWithDialect(true), GetDeviceLanguage.getDeviceLanguageWithDialect(false) };
	}

	@Test
	public void dialectsAndTheirLanguages() {
		// Each row gives language, country, the result with dialect and the result without it.
		// es-US borrows the es-MX dialect, and pt-PT falls back to "en" in both columns.
		String[][] cases = {
			{ "en", "GB", "en-GB", "en" }, { "en", "US", "en", "en" }, { "es", "MX", "es-MX", "es" }, { "es", "US", "es-MX", "es" },
			{ "es", "ES", "es", "es" }, { "pt", "BR", "pt-BR", "pt" }, { "pt", "PT", "en", "en" }, { "fr", "FR", "fr", "fr" }
		};
		for (String[] c : cases) {
			String[] language = languageOf(c[0], c[1]);
			assertEquals(c[0] + "-" + c[1], c[2], language[0]);
			assertEquals(c[0] + "-" + c[1], c[3], language[1]);
		}
		// None of the Latin-script cases may set the wrap flag.
		assertFalse(Cocos2dxBitmap.isJapanese);
	}

	@Test
	public void japaneseAndChineseWrapTheJapaneseWay() {
		assertEquals("ja", languageOf("ja", "JP")[0]);
		assertTrue(Cocos2dxBitmap.isJapanese);

		// The flag is reset so that Chinese is shown to set it on its own.
		Cocos2dxBitmap.isJapanese = false;
		// Traditional-script Taiwan still maps to "zh-Hans".
		assertEquals("zh-Hans", languageOf("zh", "TW")[0]);
		assertEquals("zh", languageOf("zh", "CN")[1]);
		assertTrue(Cocos2dxBitmap.isJapanese);
	}

	@Test
	public void ageGateLinksUseTheFlipCodes() {
		COPPAAgeGateVerification gate = Robolectric.setupActivity(COPPAAgeGateVerification.class);
		// The locale changes after the gate is set up, so getLanguageURL must read it at the time
		// of the call. The "US" part stays fixed, and only the language code varies.
		languageOf("zh", "CN");
		assertEquals("US/sc", gate.getLanguageURL());
		languageOf("pt", "BR");
		assertEquals("US/br", gate.getLanguageURL());
		languageOf("es", "MX");
		assertEquals("US/es", gate.getLanguageURL());
	}
}
