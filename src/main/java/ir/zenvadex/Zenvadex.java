package ir.zenvadex;

public class Zenvadex {

    /**
     * The payment gateways, with the ids the billing server uses.
     */
    public enum GatewayEnum {
        ipg(1), cafebazaar(2), carrierBilling(3);

        private final int id;

        GatewayEnum(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
