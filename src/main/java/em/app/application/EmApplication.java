package em.app.application;

import java.util.ArrayList;

/**
 * Process-wide state of the EM tracker: the current visit id and duration that VisitUtil sets, and
 * the impressions recorded while there was no connection.
 */
public class EmApplication {

	private static EmApplication sInstance;
	private String visitId;
	private String duration;
	private final ArrayList<String> uriArrayList = new ArrayList<String>();

	public static synchronized EmApplication getInstance() {
		if (sInstance == null) {
			sInstance = new EmApplication();
		}
		return sInstance;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Queues one impression URI that could not be sent.
	 */
	public synchronized void addURI(String uri) {
		uriArrayList.add(uri);
	}
}
