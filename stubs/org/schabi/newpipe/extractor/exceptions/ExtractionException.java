// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// thrown when a page can't be read as a stream or list.
package org.schabi.newpipe.extractor.exceptions;

public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
