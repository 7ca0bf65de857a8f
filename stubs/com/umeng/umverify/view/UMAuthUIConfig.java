// Stand-in for the one-click carrier sign-in SDK (com.umeng.umverify.view.UMAuthUIConfig): how
// the sign-in page looks. The stand-in shows no sign-in page, so the settings are only kept, by
// name (the setter's name without "set").
package com.umeng.umverify.view;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMAuthUIConfig {

    private final Map<String, Object> values;

    private UMAuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /**
     * A lookup by name exists only in this stub. Here it lets UMVerifyHelper read "PrivacyState".
     * The SDK's config has a typed getter for each setting instead.
     */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setLightColor(boolean v0) {
            values.put("LightColor", v0);
            return this;
        }

        public Builder setCheckboxHidden(boolean v0) {
            values.put("CheckboxHidden", v0);
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            values.put("CheckedImgPath", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            values.put("UncheckedImgPath", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            values.put("StatusBarColor", v0);
            return this;
        }

        public Builder setStatusBarUIFlag(int v0) {
            values.put("StatusBarUIFlag", v0);
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            values.put("AuthPageActIn", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            values.put("AuthPageActOut", new Object[]{v0, v1});
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("VendorPrivacySuffix", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            values.put("ScreenOrientation", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            values.put("NavHidden", v0);
            return this;
        }

        public Builder setNavColor(int v0) {
            values.put("NavColor", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            values.put("SloganHidden", v0);
            return this;
        }

        public Builder setSloganText(String v0) {
            values.put("SloganText", v0);
            return this;
        }

        public Builder setSloganTextColor(int v0) {
            values.put("SloganTextColor", v0);
            return this;
        }

        public Builder setSloganTextSize(int v0) {
            values.put("SloganTextSize", v0);
            return this;
        }

        public Builder setNumberColor(int v0) {
            values.put("NumberColor", v0);
            return this;
        }

        public Builder setNumberSize(int v0) {
            values.put("NumberSize", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            values.put("LogBtnText", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            values.put("LogBtnWidth", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            values.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnTextSize(int v0) {
            values.put("LogBtnTextSize", v0);
            return this;
        }

        public Builder setLogBtnTextColor(int v0) {
            values.put("LogBtnTextColor", v0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v0) {
            values.put("LogBtnMarginLeftAndRight", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            values.put("LogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setSwitchAccTextColor(int v0) {
            values.put("SwitchAccTextColor", v0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            values.put("SwitchAccHidden", v0);
            return this;
        }

        public Builder setSwitchAccText(String v0) {
            values.put("SwitchAccText", v0);
            return this;
        }

        public Builder setProtocolAction(String v0) {
            values.put("ProtocolAction", v0);
            return this;
        }

        public Builder setPackageName(String v0) {
            values.put("PackageName", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("AppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("AppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setPrivacyTextSize(int v0) {
            values.put("PrivacyTextSize", v0);
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("AppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            values.put("PrivacyState", v0);
            return this;
        }

        public Builder setPrivacyMargin(int v0) {
            values.put("PrivacyMargin", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            values.put("LogBtnToastHidden", v0);
            return this;
        }

        public Builder setPrivacyBefore(String v0) {
            values.put("PrivacyBefore", v0);
            return this;
        }

        public Builder setPrivacyConectTexts(String[] v0) {
            values.put("PrivacyConectTexts", v0);
            return this;
        }

        public Builder setProtocolGravity(int v0) {
            values.put("ProtocolGravity", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            values.put("SloganOffsetY", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            values.put("NumFieldOffsetY", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            values.put("LogBtnOffsetY", v0);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v0) {
            values.put("PrivacyOffsetY_B", v0);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(values);
        }
    }
}
