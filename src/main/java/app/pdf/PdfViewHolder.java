/*
 * Wraps a PDFView as a PdfViewHandler and exposes it through a final non-null field.
 */
package app.pdf;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewHolder implements PdfViewHandler {

  @NonNull public final PDFView pdfView;

  public PdfViewHolder(@NonNull PDFView pdfView) {
    this.pdfView = pdfView;
  }
}
