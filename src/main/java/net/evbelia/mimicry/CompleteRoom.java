/*
 * The end-of-level screen that GameRoom switches to on a win, a full board or a timeout. On a win,
 * completed scores the level and stores its score, its time and the highest passed level in the
 * save table. It then flashes the background green while tallyTimer counts the new points up onto
 * the total summed from every stored score. Losses flash red and show the total unchanged.
 * Released touches on the three stacked buttons replay the level, load the next one, or open the
 * score board.
 */
package net.evbelia.mimicry;

import android.content.Context;
import android.os.CountDownTimer;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.extra.NumberDisplay;
import com.bobbyloujo.bobengine.extra.TextDisplay;
import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;
import com.bobbyloujo.bobengine.view.BobView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Timer;
import java.util.TimerTask;

public class CompleteRoom extends Room {

    private final int BASE_POINTS = 100;
    private final int COUNT_LENGTH = 500;
    private final int COLOUR_CHANGE_INTERVAL = 500;
    private int buttonPadding;
    private int horizCenter;
    private int vertCenter;
    private TextDisplay text;
    private Button restartButton;
    private Button scoreButton;
    private Button nextButton;
    private int currentScore;
    private NumberDisplay scoreText;
    public boolean inGame = false;

    /**
     * One shared background thread runs every delayed colour reset scheduled below.
     */
    private Timer timer = new Timer();
    private SaveTable data;
    private AdView adView;
    /**
     * runningScore is recomputed from the save table on every getRunningScore call. tallyScore is
     * how far the on-screen count has climbed.
     */
    private int runningScore;
    private int tallyScore;

    public NativeAd nativeAd;
    public NativeAd.Image adImage;

    AdLoader adLoader;

    public CompleteRoom(BobView creator) {
        super(creator);

        Context context = getView().getContext();

        adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {

                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();


        // Counts the level score up onto the running total
        tallyTimer = new CountDownTimer(COUNT_LENGTH, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks roughly every millisecond for half a second, adding one point per tick.
                // With a stored total of 900 that includes 300 new points, the display starts at
                // 600 and climbs toward 900. Once the tally has caught up, the last level shows
                // its message until onFinish replaces it.
                if (currentScore > tallyScore) {
                    tallyScore++;
                    scoreText.setNumber(getRunningScore() - currentScore + tallyScore);
                } else if (GameView.gameRoom.currentLevel + 1 == GameView.startScreenRoom.numberOfLevels) {
                    text.setText("No more levels right now");
                }
            }

            @Override
            public void onFinish() {
                // Snaps to the full total whether or not the count reached it, and replaces the
                // message with the points gained.
                scoreText.setNumber(getRunningScore());
                text.setText("Total Score\n+" + currentScore);
            }
        };

        // Buttons are centred horizontally around a point two fifths down the view, spaced by a
        // thirtieth of its height.
        buttonPadding = getViewHeight() / 30;
        horizCenter = getView().getWidth() / 2;
        vertCenter = getView().getHeight() * 2 / 5;

        text = new TextDisplay(this);

        scoreText = new NumberDisplay(this);

        text.width = text.height = getWidth() / 10.0;
        scoreText.width = scoreText.height = getWidth() / 10.0;

        text.y = getHeight() * 0.9 + text.height / 2.0;
        text.setAlignment(1);
        text.x = horizCenter;

        // The total sits three text heights above the message near the bottom.
        scoreText.y = text.y - scoreText.height * 3.0;
        scoreText.setAlignment(1);
        scoreText.x = horizCenter;

        restartButton = new Button(this);
        restartButton.x = horizCenter;
        restartButton.y = vertCenter;
        restartButton.setText("restart");

        scoreButton = new Button(this);
        scoreButton.x = horizCenter;
        // Scores sits above restart and next sits below it, each one button height plus padding
        // away.
        scoreButton.y = restartButton.y - restartButton.height - buttonPadding;
        scoreButton.setText("scores");

        nextButton = new Button(this);
        nextButton.x = horizCenter;
        nextButton.y = restartButton.y + restartButton.height + buttonPadding;
        nextButton.setText("next");

        data = new SaveTable(creator.getContext(), "data");

    }

    public void completed(int timeTaken) {

        adLoader.loadAd(new AdRequest.Builder().build());

        getView().setBackgroundColor(0f, 1f, 0f, 0f);
        // Integer points from the number of target balls and the seconds taken: 12 balls in 20
        // seconds give 100 * 12 / 20 = 60.
        currentScore = BASE_POINTS * GameView.gameRoom.activeObjects / timeTaken;
        // The table is loaded before writing, then saved and closed after, so the total read later
        // includes this score.
        data.load();
        // Scores and times are keyed by the level just played.
        data.putInt("score" + String.valueOf(GameView.gameRoom.currentLevel), currentScore);
        data.putInt("time" + String.valueOf(GameView.gameRoom.currentLevel), timeTaken);
        // currentLevel stays on the level just played, so restart replays it; completedLevel
        // counts the levels passed and only grows, so replaying an earlier level never lowers it.
        if (GameView.gameRoom.currentLevel + 1 > data.getInt("completedLevel", 0)) {
            data.putInt("completedLevel", GameView.gameRoom.currentLevel + 1);
        }
        data.save();
        data.close();
        text.setText("Finished in " + String.valueOf(timeTaken) + " seconds!" + "\n+" + String.valueOf(currentScore));
        // The last level has no next one, so the button is hidden and inert.
        if (GameView.gameRoom.currentLevel + 1 == GameView.startScreenRoom.numberOfLevels) {
            nextButton.active(false);
        } else {
            nextButton.active(true);
        }
        restartButton.active(true);
        // Cancelling first restarts a tally still running from an earlier completion, and
        // tallyScore restarts from zero.
        tallyScore = 0;
        tallyTimer.cancel();
        tallyTimer.start();
        // The background reverts to white after COLOUR_CHANGE_INTERVAL milliseconds, on the timer
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getView().setBackgroundColor(1f, 1f, 1f, 0f);
            }
        }, COLOUR_CHANGE_INTERVAL);
    }

    public void outOfTime() {
        // A timeout stores nothing, so the total shown is the same as before this attempt.
        text.setText("You ran out of time!");
        scoreText.setNumber(getRunningScore());
        scoreButton.active(true);
        nextButton.active(false);
        restartButton.active(true);
        getView().setBackgroundColor(1f, 0f, 0f, 0f);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getView().setBackgroundColor(1f, 1f, 1f, 0f);
            }
        }, COLOUR_CHANGE_INTERVAL);
    }

    public void outOfMoves(int timeTaken) {
        // As with outOfTime, a full board stores nothing and the next button stays off.
        text.setText("No more moves possible!");
        scoreText.setNumber(getRunningScore());
        scoreButton.active(true);
        nextButton.active(false);
        restartButton.active(true);
        getView().setBackgroundColor(1f, 0f, 0f, 0f);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getView().setBackgroundColor(1f, 1f, 1f, 0f);
            }
        }, COLOUR_CHANGE_INTERVAL);
    }

    @Override
    public void newpress(int index) {

    }

    @Override
    public void released(int index) {
        super.released(index);
        // Checked in the order restart, next, scores. Each needs its button to be active, so a
        // hidden button under the finger does nothing.
        if (getTouch().objectTouched(restartButton) && restartButton.isActive){
            // init clears both grids and restarts the clock on the same currentLevel before the
            // room is shown.
            GameView.gameRoom.init();
            getView().goToRoom(GameView.gameRoom);
        } else if (getTouch().objectTouched(nextButton) && nextButton.isActive){
            // Loads the level after the one just played before init resets the grids and clock.
            GameView.gameRoom.selectLevel(GameView.gameRoom.currentLevel + 1);
            GameView.gameRoom.init();
            getView().goToRoom(GameView.gameRoom);
        } else if (getTouch().objectTouched(scoreButton) && scoreButton.isActive){
            inGame = true;
            GameView.scoreBoard.getScore();
            getView().goToRoom(GameView.scoreBoard);
        }
    }

    public int getRunningScore() {
        data.load();
        runningScore = 0;
        // Sums score0 up to and including the key at numberOfLevels, with absent keys counting 0:
        // stored scores of 60 and 40 give 100.
        for (int i = 0; i <= GameView.startScreenRoom.numberOfLevels; i++) {
            runningScore += data.getInt("score" + String.valueOf(i), 0);
        }
        data.close();
        return runningScore;
    }

    CountDownTimer tallyTimer;
}
