/*
 * Deferred task that hands the media view's laid-out width and the media's own width and height to
 * the presenter's resizeMedia.
 */
package unnamed;

class MediaSizeRunnable implements Runnable {
	final MediaLayoutListener listener;

	MediaSizeRunnable(MediaLayoutListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.presenter.resizeMedia(listener.mediaView, listener.mediaView.getWidth(), listener.mediaView.getMediaWidth(), listener.mediaView.getMediaHeight());
	}
}
