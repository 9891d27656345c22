// Stands in for the app's servers: one program serving, on 127.0.0.1, the quote server and, on
// further ports, the futures trade server and the upgrade web server. All share one market from
// market.txt whose prices move every second from its seed.
//   java -cp <classes> Stub <quotePort> <tradePort> [<httpPort>]   (a port of 0 is not served)
// System properties: stub.data (default stubs/market.txt), stub.uploads (default <tmp>/stub-uploads),
// stub.trade (default stubs/trade.txt), stub.upgrade (default stubs/upgrade.txt).

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Stub {
    /** The market of the last start, so a test in the same JVM can move a price. */
    static Market market;
    /** The trade stand-in of the last start, so a test can see its accounts. */
    static TradeServer trade;

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Stub <quotePort> <tradePort> [<httpPort>]");
            System.exit(2);
        }
        int quotePort = Integer.parseInt(args[0]);
        int tradePort = Integer.parseInt(args[1]);
        Path data = Paths.get(System.getProperty("stub.data", "stubs/market.txt"));
        Path uploads = Paths.get(System.getProperty("stub.uploads",
                Paths.get(System.getProperty("java.io.tmpdir"), "stub-uploads").toString()));
        Market market = Stub.market = Market.load(data, System.currentTimeMillis() / 1000);
        QuoteServer quote = new QuoteServer(market, uploads);
        if (quotePort > 0) {
            quote.start(quotePort);
            System.out.println("quote stand-in on 127.0.0.1:" + quotePort);
        }
        TradeServer trade = Stub.trade = tradePort > 0
                ? new TradeServer(market, Paths.get(System.getProperty("stub.trade", "stubs/trade.txt"))) : null;
        if (trade != null) {
            trade.start(tradePort);
            System.out.println("trade stand-in on 127.0.0.1:" + tradePort);
        }
        if (args.length > 2 && Integer.parseInt(args[2]) > 0) {
            int port = HttpServer.start(Integer.parseInt(args[2]),
                    Paths.get(System.getProperty("stub.upgrade", "stubs/upgrade.txt")));
            System.out.println("http stand-in on 127.0.0.1:" + port);
        }
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(() -> {
            market.step(System.currentTimeMillis() / 1000);
            quote.pushQuotes();
            if (trade != null) trade.onPrices();
        }, 1, 1, TimeUnit.SECONDS);
    }
}
