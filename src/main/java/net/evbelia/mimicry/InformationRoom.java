/*
 * A scrollable page showing one tall description image that follows the finger vertically.
 */
package net.evbelia.mimicry;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.entities.SimpleGameObject;
import com.bobbyloujo.bobengine.view.BobView;

public class InformationRoom extends Room {
    public InformationRoom(BobView creator) {
        super(creator);
        descriptionContainer.setGraphic(getView().getGraphicsHelper().getGraphic(R.drawable.description));
        descriptionContainer.transform.width = getViewWidth();
        descriptionContainer.transform.height = descriptionContainer.transform.getWidth() * 1.89;
        descriptionContainer.transform.x = getViewWidth() / 2;
        // The image is the view's width and 1.89 times as tall, and starts with its centre on the
        // bottom edge.
        descriptionContainer.transform.y = getViewHeight();
        descriptionContainer.transform.layer = 0;


    }

    private SimpleGameObject descriptionContainer = new SimpleGameObject(this);

    @Override
    public void newpress(int index) {
        super.newpress(index);
        // Remembers where the drag began and where the image was at that moment.
        location = getTouch().getY();
        relative = (float)descriptionContainer.transform.getY();
    }

    private float location;
    private  float relative;

    // Scrolls the description with the dragging finger
    @Override
    public void step(double deltaTime) {
        super.step(deltaTime);
        // Each frame moves the image by the finger's travel since the press. An image starting at
        // y 1000, with the press at 500 and the finger now at 400, is placed at 900.
        descriptionContainer.transform.y = -(location - getTouch().getY() - relative);
    }



}
