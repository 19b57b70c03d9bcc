/*
 * Chooses which view dimension PageSize fits pages to: width, height or both.
 */
package pdf.page.fit;

public enum FitMode {
    WIDTH,
    HEIGHT,
    BOTH
}
