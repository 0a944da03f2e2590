package schoolserver;

/** One area of the school server (logins, lookups, ...); adds its routes to the table. */
public interface Endpoints {
    void register(Routes routes);
}
