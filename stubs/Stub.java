// Stands in for the app's servers: one program serving, on 127.0.0.1, the quote server (this
// build) and, on further ports, the trade server and HTTP side. All share one market from
// market.txt whose prices move every second from its seed.
//   java -cp <classes> Stub <quotePort> <tradePort> [<httpPort>]   (a port of 0 is not served)
// System properties: stub.data (default stubs/market.txt), stub.uploads (default <tmp>/stub-uploads).

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Stub {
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
        Market market = Market.load(data, System.currentTimeMillis() / 1000);
        QuoteServer quote = new QuoteServer(market, uploads);
        if (quotePort > 0) {
            quote.start(quotePort);
            System.out.println("quote stand-in on 127.0.0.1:" + quotePort);
        }
        if (tradePort > 0 || (args.length > 2 && Integer.parseInt(args[2]) > 0)) {
            System.out.println("trade and HTTP stand-ins are not part of this build");
        }
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(() -> {
            market.step(System.currentTimeMillis() / 1000);
            quote.pushQuotes();
        }, 1, 1, TimeUnit.SECONDS);
    }
}
