/*
 * Test panel that lists fixed country codes as buttons in a scroll list. onLoad adds a read-only
 * label first, then one button per code. Tapping a button passes that code to
 * gameScreen.setTestValue and rewrites the label with gameScreen.getCountry().
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.ScrollContainer;
import com.bravotix.layout.TweenNode;

public class CountrySelectDialog extends ScreenTransition {
    private ScrollContainer countryList;
    /**
     * Buttons appear in this insertion order, below the label.
     */
    Array<String> countryCodes = new Array<>();
    private final GameScreen gameScreen;

    public CountrySelectDialog() {
        loadLayout("main/测试功能界面");
        // The host must be a GameScreen, or this cast throws while constructing.
        gameScreen = (GameScreen) host;

        countryCodes.add("US");
        countryCodes.add("VN");
        countryCodes.add("TH");
        countryCodes.add("RU");
        countryCodes.add("PH");
        countryCodes.add("MY");
        countryCodes.add("MX");
        countryCodes.add("JP");
        countryCodes.add("IN");
        countryCodes.add("ID");
        countryCodes.add("GB");
        countryCodes.add("DE");
        countryCodes.add("CA");
        countryCodes.add("BR");
        countryCodes.add("AU");
    }

    @Override
    protected void onLoad() {
        // countryList must be assigned before the first addButton call, which appends to it.
        trackTarget(countryList = findByPath(new String[]{"list"}));
        TweenNode c = addButton("Cur Currency = " + gameScreen.getCountry(), null);
        c.setWidth(countryList.getWidth());
        // The label is built with a null listener and made untouchable, so it only displays the
        // current value.
        c.setTouchable(false);
        for (String s : countryCodes) {
            addButton("Set = " + s, c2 -> {
                gameScreen.setTestValue(s);
                c.setTitle("Cur Currency = " + gameScreen.getCountry());
            });
        }
    }

    /**
     * Creates a button from the shared text template, sets the listener only when one is given,
     * and appends it to the end of countryList.
     */
    private TweenNode addButton(String title, TweenNode.ClickListener listener) {
        TweenNode c = (TweenNode) host.templates.create("main/btn/btn_通用_文本");
        if (listener != null) {
            c.setClickListener(listener);
        }
        c.setTitle(title);
        countryList.addItem(c);
        return c;
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }
}
