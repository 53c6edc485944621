/*
 * Abstract base that passes 6 to its superclass and leaves subclasses to supply four accessors.
 */
package unnamed;

public abstract class AppDatabase extends ServerTransport {
   public AppDatabase() {
      super(6);
   }

   public abstract UserDao getUserDao();

   public abstract EventDao getEventDao();

   public abstract TaskDao getTaskDao();

   public abstract SessionDao getSessionDao();
}
