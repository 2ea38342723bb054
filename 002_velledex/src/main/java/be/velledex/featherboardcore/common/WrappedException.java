/*
 * Runtime exception that takes its message from a wrapped throwable and returns that throwable
 * from getCause; the message-only constructor leaves the cause null.
 */
package be.velledex.featherboardcore.common;

/**
 * Exception wrapper around another throwable
 */
public class WrappedException extends RuntimeException {
	private Throwable cause;

	public WrappedException(String message) {
		super(message);
	}

	public WrappedException(Throwable t) {
		super(t.getMessage());
		this.cause = t;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}

}
