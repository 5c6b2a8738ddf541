/*
 * Lists three ad formats: native, custom native and banner.
 */
package unnamed;

public enum AdFormat {
   NATIVE,
   CUSTOM_NATIVE,
   BANNER;
}
