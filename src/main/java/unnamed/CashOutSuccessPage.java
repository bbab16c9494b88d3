/*
 * Dialog shown after a cash-out succeeds. setArgs supplies the amount and payment name, and
 * opening the page or receiving any event writes them into the m_outOk label. The OK button and
 * the back key both close it.
 */
package unnamed;

public class CashOutSuccessPage extends BaseDialog {
    private String payName;
    private int tabType = 1;
    private int amount;


    public CashOutSuccessPage() {
        GameDirector.loadUi("res/cashOut.fui");
        setPageName("cashOut/提现成功页面");
    }

    private void showPayName() {
        com.bravotix.layout.TextLabel cLabel = (com.bravotix.layout.TextLabel) findChild(new String[]{"m_outOk"});
        cLabel.setString("payName", payName);
        cLabel.setString("amount", MoneyFormat.formatCash(amount));
        cLabel.refresh();
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // Expects args[0] to be an Integer amount and args[1] a String name; other types or a
        // shorter array throw here.
        amount = (Integer) args[0];
        payName = (String) args[1];
    }

    @Override
    protected void onOpen() {
        // tabType is never reassigned in this class, so the tab binding is always set to "cash".
        clipBinding.put("tab", tabType == 1 ? "cash" : "coupons");
        showPayName();
    }


    @Override
    protected void bindButtons() {
        ((com.bravotix.layout.TweenNode) findChild(new String[]{"m_btnOk"}))
                .setOnClickListener(a -> close());
    }


    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }


    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void enter() {
        PageHost.addPage(this);
        super.enter();
    }

    @Override
    public boolean handleEvent(com.bravotix.layout.EventDispatcher.Event m, boolean once) {
        // Any event refreshes the label and is reported as handled.
        showPayName();
        return true;
    }
}
