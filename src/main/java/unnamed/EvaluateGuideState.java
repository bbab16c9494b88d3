/*
 * Decides whether one-time guide prompts and a rating prompt may be shown, based on flags and
 * counters in a Club_GuideData record loaded from prefs under "GuideData". bindData must run
 * before any check or mark method, since they read guideData and save through dataSaver. The
 * should and is methods only read state. The mark and record methods set a flag or counter and
 * save at once, so each one-time check returns false after its mark call.
 */
package unnamed;

import com.bravotix.layout.AuditLog;
import com.altabex.Club_GuideData;

public class EvaluateGuideState extends BaseController {

	private DataSaver dataSaver;
	private Club_GuideData guideData;

	public boolean shouldShowGuideBox() {
		if (guideData.isShowGuideBox) {
			return false;
		}

		return true;
	}


	public boolean shouldShowTipsGameInfo() {
		if (guideData.isTipsGameInfo) {
			return false;
		}
		if (!managers.settings.isGameInfoTipsEnabled()) {
			return false;
		}
		return true;
	}

	public boolean isFirstScratchAllowed() {
		if (guideData.isFirstScratchCard) {
			return false;
		}

		if (managers.scratch.getCount() > 0) {
			if (AuditLog.enabled) {
				AuditLog.log("FirstScratchCard > Max");
			}
			return false;
		}

		return true;
	}


	/**
	 * Checks run in order and the first failing one returns false. They are: the session window,
	 * the store-click flag, the scratch count, the token total, the show count and the interval.
	 * Only if all pass does the rate switch, read up front for logging, decide the result.
	 */
	public boolean shouldShowEvaluate(RewardAnimation reward) {

		// Blocks while managers.session.isWithin(450000L) holds.
		if (managers.session.isWithin(450000L)) {
			return false;
		}

		boolean allShowEvaluate = managers.settings.isRateEnabled();
		if (AuditLog.enabled) {
			AuditLog.log("fun_rate_switch > allShowEvaluate", allShowEvaluate);
		}

		if (guideData.isClickGp) {
			if (AuditLog.enabled) {
				AuditLog.log("allShowEvaluate", "click ClickGp");
			}
			return false;
		}

		// Needs at least 6 scratches, so a count of exactly 5 still fails.
		if (managers.scratch.getCount() <= 5) {
			if (AuditLog.enabled) {
				AuditLog.log("allShowEvaluate", "scratch less than 5");
			}
			return false;
		}

		if (!reward.tokens.hasAtLeast(5000L)) {
			if (AuditLog.enabled) {
				AuditLog.log("allShowEvaluate", "Less than 5000Tokens");
			}
			return false;
		}

		// Counter raised by recordEvaluateShown; a value of 2 or more blocks the prompt.
		if (guideData.showEvaluateCount >= 2) {
			if (AuditLog.enabled) {
				AuditLog.log("allShowEvaluate", "Daily limit 2");
			}
			return false;
		}

		// A parEvaluateTime of 0 means no recorded show, so the interval is skipped. For example,
		// a show at 1000 blocks until AuditLog.currentTime() reaches 1300.
		if (guideData.parEvaluateTime > 0
				&& guideData.parEvaluateTime + 300 > AuditLog.currentTime()) {
			if (AuditLog.enabled) {
				AuditLog.log("allShowEvaluate", "interval > curTime："
						+ AuditLog.currentTime() + " nextTime:"
						+ (guideData.parEvaluateTime + 300));
			}
			return false;
		}

		return allShowEvaluate;
	}

	public void markTipsGameInfoShown() {
		if (guideData.isTipsGameInfo) {
			return;
		}
		guideData.isTipsGameInfo = true;
		dataSaver.save(true);
	}

	public void markGuideBoxShown() {
		if (guideData.isShowGuideBox) {
			return;
		}
		guideData.isShowGuideBox = true;
		dataSaver.save(true);
	}

	public void markFirstScratchCard() {
		if (guideData.isFirstScratchCard) {
			return;
		}
		guideData.isFirstScratchCard = true;
		dataSaver.save(true);
	}

	public void markClickGooglePlay() {
		// Unlike the other marks, this saves even when the flag is already set.
		guideData.isClickGp = true;
		dataSaver.save(true);
	}

	/**
	 * Call after the rating prompt appears, so the count and interval checks in shouldShowEvaluate
	 * take it into account.
	 */
	public void recordEvaluateShown() {
		guideData.showEvaluateCount++;
		guideData.parEvaluateTime = AuditLog.currentTime();
		dataSaver.save(true);
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	private int scratchCount;

	@Override
	public void onScratch() {
		super.onScratch();

		scratchCount++;

	}

	@Override
	void bindData() {
		dataSaver = context.prefs.load("GuideData", Club_GuideData.class);
		// The cast relies on the saver holding the Club_GuideData type passed to load.
		guideData = (Club_GuideData) dataSaver.getData();
	}
}
