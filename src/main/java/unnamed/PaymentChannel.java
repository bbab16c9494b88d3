/*
 * A fixed set of payment channels held as static constants, each carrying only a display label.
 * The constructor is private, so no instances beyond these can be created outside the class.
 */
package unnamed;

/**
 * 支付渠道
 */
public class PaymentChannel {
  static PaymentChannel Messenger = new PaymentChannel("Messenger");
  static PaymentChannel CashApp = new PaymentChannel("Cash App");
  static PaymentChannel Tez = new PaymentChannel("Tez");
  static PaymentChannel PayPal = new PaymentChannel("PayPal");
  static PaymentChannel PayPay = new PaymentChannel("PayPay");
  static PaymentChannel Coinbase = new PaymentChannel("Coinbase");
  static PaymentChannel BancoInter = new PaymentChannel("Banco Inter");
  static PaymentChannel Nubank = new PaymentChannel("Nubank");
  static PaymentChannel LinePay = new PaymentChannel("LinePay");
  static PaymentChannel Alipay = new PaymentChannel("Alipay");
  static PaymentChannel Sberbank = new PaymentChannel("Sberbank");

  /**
   * Public and not final, so a change to a constant's label is seen by every user of that shared
   * object.
   */
  public String label;

  private PaymentChannel(String label) {
    this.label = label;
  }
}
