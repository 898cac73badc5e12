/*
 * A wide tappable button with its own centred text label, which clicks when released over it while
 * active. Menus position it, then call setText, or assignLevel to show a level thumbnail with a
 * one-based number. active toggles both its visibility and whether it responds.
 */
package net.evbelia.mimicry;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.extra.TextDisplay;
import com.bobbyloujo.bobengine.sound.SoundPlayer;

public class Button extends GameObject {

    private final int THUMB_X = 128;
    private final int THUMB_Y = 128;

    public boolean isActive = true;
    private int level = 0;
    SoundPlayer soundPlayer;
    private int soundRef;

    public TextDisplay text;

    public Button(Room creator) {
        super(creator);
        soundPlayer = new SoundPlayer(getView().getContext());
        text = new TextDisplay(this);
        setGraphic(GameView.buttonGraphic);
        // Sized from the view: 80% of its width, and one fifth of that tall. setText and
        // assignLevel place the label from the current x and y, so they must follow any move.
        width = getView().getWidth() * 0.8;
        height = width / 5;
        text.setAlignment(1);
        text.setGraphic(GameView.textLight, 6,13);
        soundRef = soundPlayer.newSound(R.raw.sidestick01);
    }

    public void setText(String t) {
        text.setText(t);
        text.height = text.width = height;
        text.x = x;
        text.y = y + text.height / 2.0;
    }

    public void active(boolean b) {
        isActive = b;
        if (isActive) {
            text.visible = true;
            visible = true;
        } else {
            text.visible = false;
            visible = false;
        }
    }

    public void assignLevel(int l) {
        level = l;
        int column = 0;
        // The thumbnail row is raised only for multiples of ten: level 20 gives column 2, while
        // level 15 keeps column 0.
        if (l % 10 == 0) {
            column = l/10;
        }
        setGraphic(GameView.thumbnails, level * THUMB_X, column * THUMB_Y, THUMB_X, THUMB_Y, 10);
        setGraphic(GameView.thumbnails, 10, 10);
        text.setText(String.valueOf(l + 1));
        text.height = text.width = width / 2.0;
        text.x = x;
        text.y = y + text.getHeight() / 2.0;
        frame = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void released(int index) {
        super.released(index);
        // The click needs the release to land on this button and the button to be active. The room
        // reacting to the press checks isActive separately.
        if (getTouch().objectTouched(this)){
            if (isActive) {
                soundPlayer.play(soundRef);
            }
        }
    }
}
