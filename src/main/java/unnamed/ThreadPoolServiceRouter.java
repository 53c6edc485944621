/*
 * Accepts connections on a server transport and runs each one on its own task, which checks the
 * requested service against the registrar, starts or finds that service, and pipes bytes both ways
 * between client and service. serve() loops on accept until the shared stopped flag is set, and
 * stop2() sets that flag and closes the server socket. A transport must be given through the
 * constructor or setServerTransport before serve is called. ConnectionHandler.run calls
 * validateService, then startService or getCallback, then bridgeConnection, which hands
 * TransportBridge tasks to the worker pool. A setup timer started at accept is stopped on success
 * or removed on several failure paths.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.Log2.Metrics.MetricKind;

public final class ThreadPoolServiceRouter {
   /**
    * Set to 30 seconds in the static block. startService uses it as the longest time to wait for a
    * launched service to show up as running.
    */
   public static final long timeoutMillis;
   public final boolean secure;
   public final String serviceName;
   /**
    * Not final, so setServerTransport can swap it, but only while it is null or after the router
    * has stopped.
    */
   public ServerTransport serverTransport;
   public final WorkerExecutor threadPool;
   public final RegistrarService registrar;
   /**
    * The default prefix. The constructor rewrites it to include the uppercased service name, so
    * every log line from this router carries that name.
    */
   public String logTag = "TThreadPoolServiceRouter";
   /**
    * Shared by serve, stop2 and setServerTransport. Once stop2 sets it, no code here sets it back,
    * so a stopped router cannot serve again.
    */
   public final AtomicBoolean stopped = new AtomicBoolean();

   /**
    * Builds a metric name from a connection. A null connection gives null, and a non-HTTP
    * connection gives its simple class name without the prefix. An HTTP connection gives prefix +
    * service id + "_" + channel; for example, prefix "ROUTER_ACCEPT_", name "svcA" and channel
    * "ch1" give "ROUTER_ACCEPT_svcA_ch1".
    */
   public static String timerName(String prefix, Connection connection) {
      if (connection == null) {
         return null;
      } else if (!(connection instanceof HttpConnection)) {
         return connection.getClass().getSimpleName();
      } else {
         HttpConnection whisperLinkTTransport = (HttpConnection)connection;
         String cid = whisperLinkTTransport.channel;
         String ident = whisperLinkTTransport.description.name;
         String serviceId;
         if (!WhisperLinkUtil.isCallbackId(ident)) {
            serviceId = ident;
         } else {
            // A callback id that is not reserved but starts with "cb_" gets no service id. Every
            // other callback id uses the text after its last underscore, so "x_cb_svc" yields
            // "svc".
            if (!DeviceMapper.isReserved(ident) && ident.startsWith("cb_")) {
               serviceId = null;
            } else {
               int i = ident.lastIndexOf("_");
               // Requiring i > 0 means that an id with no underscore, or one whose only underscore
               // is its first character, also gets no service id.
               if (i > 0) {
                  serviceId = ident.substring(i + 1);
               } else {
                  serviceId = null;
               }
            }
         }

         // String.format writes a null service id as the text "null", so an unresolved id still
         // gives a usable name such as "PREFIX_null_ch1".
         return String.format("%s%s_%s", prefix, serviceId, cid);
      }
   }

   /**
    * Used only to name the submitted handler task. Non-HTTP connections get a "?" placeholder
    * instead of an id.
    */
   public static String connectionIdSuffix(Connection connection) {
      return connection instanceof HttpConnection ? "_ConnId=" + ((HttpConnection)connection).connectionId : "_ConnId=?";
   }

   /**
    * Blocks the calling thread for the router's whole life: it listens once, then accepts until
    * stopped, handing each connection to a ConnectionHandler task. It returns normally only when a
    * connection is accepted after stop. Otherwise it leaves by throwing.
    */
   public final void serve() {
      MetricKind timerOp = MetricKind.START_TIMER;
      MetricKind removeTimerOp = MetricKind.REMOVE_TIMER;
      MetricKind counterOp = MetricKind.COUNTER;
      boolean secure = this.secure;
      String serviceName = this.serviceName;
      String logTag = this.logTag;
      // A stopped router or a missing transport is refused, and the socket is closed first so
      // nothing stays bound.
      if (this.stopped.get() || this.serverTransport == null) {
         this.closeServerSocket();
         throw new IllegalStateException("Fail to serve the thread pool, stopped=" + this.stopped.get() + ", serverTransport=" + this.serverTransport);
      } else {
         try {
            Log2.debug(logTag, "Starting to listen on :" + serviceName + ": isSecure :" + secure, (Throwable)null);
            // A listen failure closes the socket and is rethrown unchecked through sneakyThrow,
            // because serve declares no checked exceptions.
            this.serverTransport.listen();
         } catch (TransportException listenError) {
            this.closeServerSocket();
            throw sneakyThrow(new TransportException("Error occurred during listening", listenError));
         }

         // Flushing once here sends any metrics gathered before listening, before the accept loop
         // begins.
         Log2.flushMetrics();

         while(!this.stopped.get()) {
            try {
               Connection client;
               try {
                  client = this.serverTransport.accept();
                  Log2.debug(logTag, "Accepted connection on :" + serviceName + ": isSecure :" + secure + ": client :" + client, (Throwable)null);
               } catch (RejectedConnectionException rejectedError) {
                  int returnCode = rejectedError.code;
                  Log2.recordMetric(String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", returnCode, serviceName), counterOp, 1.0D);
                  Log2.debug(logTag, "Incoming connection exception. Code: " + returnCode + " in " + serviceName + ": is secure? " + secure, (Throwable)null);
                  // Code 699 is logged at info, as a premature close by the remote side. Any other
                  // rejection code is logged as an error. In both cases the loop goes on to the
                  // next accept.
                  if (returnCode == 699) {
                     Log2.info(logTag, "Remote side closed prematurely. Ignoring exception.", (Throwable)null);
                     continue;
                  }

                  Log2.error(logTag, "Incoming connection failed: ", rejectedError);
                  continue;
               } catch (TransportException acceptError) {
                  int returnCode = acceptError.code;
                  Log2.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", returnCode, serviceName), counterOp, 1.0D);
                  Log2.debug(logTag, "Incoming connection failed during accept :" + returnCode, acceptError);
                  // Only code 6 ends serve. The rethrow reaches the outer catch, which logs it and
                  // throws it on. Every other accept failure is counted and skipped.
                  if (returnCode == 6) {
                     Log2.debug(logTag, "Server Socket exception. Exiting accept()", (Throwable)null);
                     throw acceptError;
                  }
                  continue;
               }

               // stop2 can run while accept is blocked. A connection accepted after that is
               // closed, not handled, and the loop ends.
               if (this.stopped.get()) {
                  if (client.isOpen()) {
                     client.close();
                  }
                  break;
               }

               // Set to null first so the rejection handler can still name the timer. If timerName
               // itself fails, that handler gets null.
               String setupTimer = null;
               try {
                  setupTimer = timerName("SERVER_CONNECTION_SETUP_TIME_", client);
                  // Starts the setup timer for this connection. ConnectionHandler.run stops it
                  // once the bridge is up, or removes it when bridging fails.
                  Log2.recordMetric(setupTimer, timerOp, 0.0D);
                  Log2.recordMetric(timerName("ROUTER_ACCEPT_", client), counterOp, 1.0D);
                  ConnectionHandler handler = new ConnectionHandler(client);
                  // The handler is submitted through ThreadUtils, not the router's own threadPool.
                  // That pool is used only for the byte-pumping bridges.
                  ThreadUtils.submit(logTag + connectionIdSuffix(client), handler);
               } catch (RejectedExecutionException rejectedExecution) {
                  // Removes the timer just started, so a rejected connection leaves no timer
                  // running. The client is marked 504 before it is closed.
                  Log2.recordMetric(setupTimer, removeTimerOp, 0.0D);
                  Log2.warn(logTag, "Execution Rejected, this should not be possible if shutdowns are called correctly", rejectedExecution);
                  if (client instanceof HttpConnection) {
                     ((HttpConnection)client).statusCode = 504;
                  }

                  if (client.isOpen()) {
                     client.close();
                  }
               }
            } catch (Exception serveError) {
               Log2.error(logTag, "Exception while Serving...", serveError);
               throw sneakyThrow(serveError);
            }
         }

      }
   }

   /**
    * compareAndSet lets only the first call close the socket. Later calls just log, so stop2 can
    * be called more than once.
    */
   public final void stop2() {
      boolean secure = this.secure;
      String logTag = this.logTag;
      if (this.stopped.compareAndSet(false, true)) {
         Log2.info(logTag, "stop(), secure=" + secure, (Throwable)null);
         this.closeServerSocket();
      } else {
         Log2.info(logTag, "stop(), server socket already closed, secure=" + secure, (Throwable)null);
      }

   }

   /**
    * Closes the current transport if there is one; with no transport it only logs. It does not
    * touch the stopped flag, so serve calls it on its failure paths without marking the router as
    * stopped.
    */
   public final void closeServerSocket() {
      ServerTransport serverSocket = this.serverTransport;
      boolean secure = this.secure;
      String serviceName = this.serviceName;
      String logTag = this.logTag;
      if (serverSocket != null) {
         Log2.info(logTag, "Server socket stopping :" + serviceName + ": is secure? :" + secure, (Throwable)null);
         this.serverTransport.close();
      } else {
         Log2.info(logTag, "Server socket null when stopping :" + serviceName + ": is secure? :" + secure, (Throwable)null);
      }

   }

   public ThreadPoolServiceRouter(ConnectionParams args, RegistrarService registrar, boolean secure, WorkerExecutor threadPool, String name) {
      // With name "foo" the tag becomes "TThreadPoolServiceRouter: FOO: ". A null name gives the
      // literal text "null" rather than throwing.
      this.logTag = String.format("%s: %s: ", this.logTag, name == null ? "null" : name.toUpperCase());
      this.secure = secure;
      this.threadPool = threadPool;
      this.registrar = registrar;
      this.serverTransport = args;
      this.serviceName = name;
   }

   public final void setServerTransport(ConnectionParams serverTransport) {
      // Replacing a transport while the router is running is refused. A null transport, or any
      // transport once stopped, may be replaced.
      if (this.serverTransport != null && !this.stopped.get()) {
         throw new IllegalStateException("Cannot reset an active server transport for channel :" + this.serviceName + ". is secure? :" + this.secure);
      } else {
         this.serverTransport = serverTransport;
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets any throwable leave with its real type. The RuntimeException
      // return type only lets callers write "throw sneakyThrow(...)" so the compiler sees the
      // branch end.
      throw (T)thrown;
   }

   static {
      // TimeUnit converts 30 seconds to 30000 milliseconds.
      timeoutMillis = TimeUnit.SECONDS.toMillis(30L);
   }

   /**
    * Pumps bytes one way, from source to destination, until the source ends or fails, then closes
    * both. bridgeConnection creates one for each direction of a client connection, so two bridges
    * share the same pair of Connection objects.
    */
   public static final class TransportBridge implements Runnable {
      public final Connection source;
      public final Connection destination;
      public final String label;
      public final String timerName;

      public TransportBridge(Connection source, Connection destination, String label) {
         this.source = source;
         this.destination = destination;
         this.label = label;
         // The timer is named after the source, so each direction records its own processing time.
         this.timerName = ThreadPoolServiceRouter.timerName("SERVER_METHOD_CALL_PROCESSING_TIME_", source);
         Log2.flushMetrics();
      }

      @Override
      public final void run() {
         MetricKind removeTimerOp = MetricKind.REMOVE_TIMER;
         String timerName = this.timerName;
         String label = this.label;
         Connection source = this.source;
         String sourceText = String.valueOf(source);
         Connection destination = this.destination;
         Log2.info("TThreadPoolServiceRouter.TransportBridge", "Starting bridge " + label + ", in=" + sourceText + ", out_=" + destination, (Throwable)null);
         // If either side is null, the bridge only logs and returns. Nothing is read, written or
         // closed.
         if (source != null && destination != null) {
            try {
               // Copies in chunks of at most 4096 bytes. A read returning 0 or less ends the loop,
               // and the finally block then closes both sides.
               byte[] data = new byte[4096];

               int read;
               while((read = source.read(data, 0, data.length)) > 0) {
                  // The timer runs once per chunk and measures only the write and flush to the
                  // destination, not the blocking read.
                  Log2.recordMetric(timerName, MetricKind.START_TIMER, 0.0D);
                  destination.write(data, 0, read);
                  destination.flush();
                  Log2.recordMetric(timerName, MetricKind.STOP_TIMER, 0.0D);
               }
            } catch (TransportException te) {
               // A failure may come between the start and the stop of the timer, so the timer is
               // removed rather than left open.
               Log2.recordMetric(timerName, removeTimerOp, 0.0D);
               // Code 4 (end of stream) and code 1 (socket not open) are normal ways for a peer to
               // hang up. They are logged at info and return early, while the finally block still
               // closes both sides. Other codes are logged as warnings.
               if (te.code == 4) {
                  Log2.info("TThreadPoolServiceRouter.TransportBridge", label + " closed connection. EOF Reached. Message : " + te.getMessage(), (Throwable)null);
                  return;
               }

               if (te.code == 1) {
                  Log2.info("TThreadPoolServiceRouter.TransportBridge", label + " closed connection. Socket Not Open. Message : " + te.getMessage(), (Throwable)null);
                  return;
               }

               Log2.warn("TThreadPoolServiceRouter.TransportBridge", "Transport error on " + label, te);
            } catch (Exception e) {
               Log2.recordMetric(timerName, removeTimerOp, 0.0D);
               Log2.warn("TThreadPoolServiceRouter.TransportBridge", "Error occurred during processing of message in " + label + " message:" + e.getMessage(), e);
            } finally {
               // Both ends are always closed here, whatever the outcome. Because the reverse
               // bridge holds the same two Connection objects, they are closed for it too.
               destination.close();
               source.close();
            }

         }
      }
   }

   /**
    * Runs on a worker for one accepted connection. As an inner class, it reads the outer router's
    * registrar, threadPool, secure flag and logTag.
    */
   public final class ConnectionHandler implements Runnable {
      public final Connection transport;

      public ConnectionHandler(Connection transport) {
         this.transport = transport;
      }

      /**
       * Checks the order of rules for the requested service, setting a status code on the client
       * before each throw: unknown source device for symmetric discovery gives 505, LOCAL_ONLY
       * gives 404, a secure-flag mismatch gives 404, and a refused direct app connection gives
       * 506. A service missing from the store is replaced by a blank description named
       * SERVICE_UNKNOWN and then goes through the same checks.
       */
      public final ServiceDescription validateService(String serviceIdentifier, HttpConnection client) throws TransportException {
         ServiceDescription description = ThreadPoolServiceRouter.this.registrar.deviceStore.findDescription(WhisperLinkUtil.getLocalUuid(), serviceIdentifier);
         if (description == null) {
            description = new ServiceDescription();
            description.name = "SERVICE_UNKNOWN";
         }

         String sourceDevice = client.device.uuid;
         boolean requiresSymmetric = StringUtils.hasFlag(description.discoveryFlags, ServiceFlags.SYMMETRIC_DISCOVERY);
         Log2.info(ThreadPoolServiceRouter.this.logTag, "Service: " + description.name + " requires symmetric discovery=" + requiresSymmetric, (Throwable)null);
         if (requiresSymmetric && WhisperLinkUtil.getDeviceByUuid(sourceDevice) == null) {
            client.statusCode = 505;
            throw new TransportException(Messages.build("Incoming connection is from unknown device=", sourceDevice));
         } else if (!StringUtils.hasFlag(description.localFlags, ServiceScope.LOCAL_ONLY)) {
            // This is an inequality, so a secure-only service reached through a non-secure router
            // and a non-secure service reached through a secure router are both refused.
            if (StringUtils.hasFlag(description.securityFlags, Constants.SECURE_CONNECTION) != ThreadPoolServiceRouter.this.secure) {
               client.statusCode = 404;
               throw new TransportException("This service requires a secure connection.");
            } else if (client.directAppConnection && !StringUtils.hasFlag(description.discoveryFlags, ServiceFlags.DIRECT_CONNECTION_ALLOWED)) {
               client.statusCode = 506;
               throw new TransportException("Service does not allow direct application connection");
            } else {
               return description;
            }
         } else {
            client.statusCode = 404;
            throw new TransportException(StringFormatter.format("Local service ", serviceIdentifier, " can't be executed from remote device!"));
         }
      }

      /**
       * Makes sure the service is running and returns its transport. A launcher is used only for a
       * service that is neither a system service nor a callback id. Whatever the branch, the
       * method ends by asking the registrar for the transport and fails with 404 when there is
       * none.
       */
      public final Connection startService(HttpConnection client, String serviceIdentifier, int capabilities) throws InterruptedException, TransportException {
         RegistrarService registrar = ThreadPoolServiceRouter.this.registrar;
         long timeout = ThreadPoolServiceRouter.timeoutMillis;
         ServiceLauncher launcher = (ServiceLauncher)registrar.serviceLaunchers.get(serviceIdentifier);
         boolean isSystemService = registrar.systemServices.containsKey(serviceIdentifier);
         if (launcher == null) {
            if (!isSystemService && !WhisperLinkUtil.isCallbackId(serviceIdentifier)) {
               Log2.warn("RegistrarService", "Expected startAndWait to launch a service, service not found for: " + serviceIdentifier, (Throwable)null);
            }
         } else if (!isSystemService && !WhisperLinkUtil.isCallbackId(serviceIdentifier)) {
            boolean alreadyRunning;
            // Locking on the launcher makes concurrent connections for the same service start it
            // one after another. The same object is the monitor used by wait below.
            synchronized (launcher) {
               alreadyRunning = registrar.runningServices.containsKey(serviceIdentifier);
               if (alreadyRunning) {
                  Log2.info("RegistrarService", serviceIdentifier + " is already running. Not starting it again.", (Throwable)null);
               } else {
                  synchronized (registrar.startingServices) {
                     // The set's add returns false when another thread is already starting this
                     // id, so only the first caller runs launch(); the others just wait.
                     if (registrar.startingServices.add(serviceIdentifier)) {
                        launcher.launch();
                     } else {
                        Log2.info("RegistrarService", serviceIdentifier + " is already being started. Waiting for it to start.", (Throwable)null);
                     }
                  }

                  Log2.flushMetrics();
                  try {
                     long startTime = System.currentTimeMillis();
                     Log2.recordMetric("SERVICE_LAUNCH_TIME_" + serviceIdentifier, MetricKind.START_TIMER, 0.0D);
                     long remaining = timeout;
                     // Wait on the launcher until the service registers as running or the timeout runs out
                     while (remaining > 0L && remaining <= timeout && !registrar.runningServices.containsKey(serviceIdentifier)) {
                        Log2.info("RegistrarService", "Waiting on service " + serviceIdentifier + " to launch", (Throwable)null);
                        // wait releases the launcher's monitor until something notifies it or the
                        // remaining time runs out. The loop then checks runningServices again.
                        launcher.wait(remaining);
                        long now = System.currentTimeMillis();
                        // Elapsed wall-clock time is subtracted from the budget. For example, with
                        // 30000 ms, a wake-up after 12000 ms leaves 18000 ms, and a later 18000 ms
                        // wait brings it to 0, which ends the loop.
                        long elapsed = now - startTime;
                        remaining -= elapsed;
                        Log2.info("RegistrarService", "diff=" + elapsed + ", remaining timeout=" + remaining, (Throwable)null);
                        startTime = now;
                     }

                     // Still not running after the budget is spent, the launch timer is dropped, a
                     // timeout counter is recorded, and the connection fails.
                     if (!registrar.runningServices.containsKey(serviceIdentifier)) {
                        Log2.recordMetric("SERVICE_LAUNCH_TIME_" + serviceIdentifier, MetricKind.REMOVE_TIMER, 0.0D);
                        Log2.recordMetric("SERVICE_LAUNCH_TIMED_OUT_" + serviceIdentifier, MetricKind.COUNTER, 1.0D);
                        Log2.warn("RegistrarService", serviceIdentifier + " timed out trying to launch.", (Throwable)null);
                        throw new TransportException(serviceIdentifier + " timed out trying to launch.");
                     }

                     Log2.recordMetric("SERVICE_LAUNCH_TIME_" + serviceIdentifier, MetricKind.STOP_TIMER, 0.0D);
                     Log2.info("RegistrarService", serviceIdentifier + " successfully launched, continuing", (Throwable)null);
                  } finally {
                     // Runs on success and on failure, so that a later connection can try to
                     // launch the id again instead of waiting forever on a stale entry.
                     synchronized (registrar.startingServices) {
                        registrar.startingServices.remove(serviceIdentifier);
                     }
                  }
               }
            }

            if (!alreadyRunning) {
               Log2.info("RegistrarService", "Service " + serviceIdentifier + " has launched, continuing to process connection", (Throwable)null);
            }
         } else {
            Log2.warn("RegistrarService", "Bad SID found attempting to start system service: " + serviceIdentifier, (Throwable)null);
         }

         Connection serviceTransport = ThreadPoolServiceRouter.this.registrar.getTransport(serviceIdentifier);
         if (serviceTransport == null) {
            Log2.error(ThreadPoolServiceRouter.this.logTag, "Service is null: " + serviceIdentifier, (Throwable)null);
            client.statusCode = 404;
            throw new TransportException(Messages.build("No running service found for connection, sid=", serviceIdentifier));
         } else {
            return serviceTransport;
         }
      }

      /**
       * Looks up the transport of an already-registered callback and never launches anything. A
       * missing transport also removes the callback's registration before failing with 404.
       */
      public final Connection getCallback(HttpConnection client, String serviceIdentifier, int capabilities) throws TransportException {
         Connection serviceTransport = ThreadPoolServiceRouter.this.registrar.getTransport(serviceIdentifier);
         if (serviceTransport == null) {
            ThreadPoolServiceRouter.this.registrar.removeServiceCallback(serviceIdentifier);
            client.statusCode = 404;
            throw new TransportException(Messages.build("No running callback found for connection, sid=", serviceIdentifier));
         } else {
            return serviceTransport;
         }
      }

      /**
       * Makes the service-side connection carry the client's identity and settings, writes its
       * headers, then starts the bridge tasks. Headers must be copied before writeHeaders, because
       * that call sends them to the service.
       */
      public final void bridgeConnection(HttpConnection in, Connection out, Connection associatedOut) throws IOException, TransportException {
         if (out instanceof HttpConnection) {
            HttpConnection httpOut = (HttpConnection)out;
            // Header fields are copied only while the outgoing connection is still writable.
            // Otherwise a warning is logged and the old values are sent.
            if (httpOut.writable) {
               ServiceDescription description = httpOut.description;
               // This changes the outgoing connection's own description and device objects in
               // place, so that the service sees the client's service name and device.
               description.name = in.description.name;
               Device sourceDevice = httpOut.device;
               sourceDevice.uuid = in.device.uuid;
               sourceDevice.id = in.device.id;
               sourceDevice.setName(in.device.name);
               sourceDevice.setAttributes(in.device.attributes);
               httpOut.protocol = in.protocol;
               httpOut.channel = in.channel;
               httpOut.session = in.session;
               httpOut.port = in.port;
               // The client's authorization is not passed on, though its authToken is. A missing
               // token may be filled in below.
               httpOut.authorization = null;
               httpOut.connectionId = in.connectionId;
               httpOut.timeout = in.timeout;
               httpOut.retries = in.retries;
               httpOut.sourceAppId = in.sourceAppId;
               httpOut.keepAlive = in.keepAlive;
               httpOut.compression = in.compression;
               httpOut.proxy = in.proxy;
               httpOut.encoding = in.encoding;
               httpOut.authToken = in.authToken;
               httpOut.appConnectionInfo = in.appConnectionInfo;
               httpOut.directAppConnection = in.directAppConnection;
               boolean isAuthenticationFeatureTransport = false;
               Connection wrappedOut = httpOut.wrapped;
               Log2.info("TWhisperLinkTransport", "isAuthenticationFeatureTransport - transport:" + wrappedOut, (Throwable)null);
               if (wrappedOut instanceof AuthenticationFeature && ((AuthenticationFeature)wrappedOut).isAuthenticationEnabled()) {
                  isAuthenticationFeatureTransport = true;
               }

               // When the wrapped transport has authentication on and no token was copied, a token
               // is taken from the registered ExternalTransport. This happens only if the local
               // service description can be found. Lookup or token failures are logged, and the
               // connection goes ahead without a token.
               if (isAuthenticationFeatureTransport && httpOut.authToken == null) {
                  try {
                     ServiceDescription serviceDescription;
                     try {
                        serviceDescription = WhisperLinkUtil.findDescription(new ServiceRequest(WhisperLinkUtil.getLocalDevice(), description.name));
                     } catch (Exception lookupError) {
                        Log2.error("TWhisperLinkTransport", "quickDescriptionLookup failed.", lookupError);
                        serviceDescription = null;
                     }

                     if (serviceDescription == null) {
                        Log2.warn("TWhisperLinkTransport", "Skipping authToken. Failed to create Description during writeConnectionHeaders for service " + description.name, (Throwable)null);
                     } else {
                        if (Environment2.getInstance().isRegistered(ExternalTransport.class)) {
                           httpOut.authToken = Environment2.getInstance().get(ExternalTransport.class).getToken();
                        }

                        Log2.info("TWhisperLinkTransport", "Set up internal route auth token:" + httpOut.authToken, (Throwable)null);
                     }
                  } catch (TransportException authError) {
                     Log2.error("TWhisperLinkTransport", "cannot generate auth token for internal route", authError);
                  }
               }
            } else {
               Log2.warn("TWhisperLinkTransport", "Attempting to change header values incorrectly.", (Throwable)null);
            }
         }

         out.writeHeaders();
         if (out instanceof HttpConnection) {
            HttpConnection whisperLinkTTransport = (HttpConnection)out;
            // For a direct app connection, the service side's appConnectionInfo is handed back to
            // the client in the x-amzn-app-conn-info header. The header map is created if it is
            // absent.
            if (in.directAppConnection) {
               String appConnInfo = whisperLinkTTransport.appConnectionInfo;
               if (in.headers == null) {
                  in.headers = new HashMap<>(1);
               }

               in.headers.put("x-amzn-app-conn-info", appConnInfo);
            }
         }

         RejectedExecutionException e;
         try {
            WorkerExecutor inThreadPool = ThreadPoolServiceRouter.this.threadPool;
            WorkerExecutor outThreadPool = ThreadPoolServiceRouter.this.threadPool;
            // Both directions run on the same pool, named by connection id. The third bridge is
            // added only when both the client and the service have an associated transport. Its
            // headers are written first.
            inThreadPool.execute("Ext-Svc:" + in.connectionId, new TransportBridge(in, out, "External->Service Connection Id: " + in.connectionId));
            outThreadPool.execute("Svc-Ext:" + in.connectionId, new TransportBridge(out, in, "Service->External Connection Id: " + in.connectionId));
            if (associatedOut != null && in.associatedTransport != null) {
               associatedOut.writeHeaders();
               outThreadPool.execute("Assoc-Svc:" + in.connectionId, new TransportBridge(in.associatedTransport, associatedOut, "External(Associated)->Service"));
            }

            return;
         } catch (RejectedExecutionException rejectedExecution) {
            e = rejectedExecution;
         }

         Log2.warn(ThreadPoolServiceRouter.this.logTag, "Transport bridge thread pool full. Connection Id: " + in.connectionId + " Cannot execute connection :" + e.getMessage(), (Throwable)null);
         throw new RejectedConnectionException(1001);
      }

      @Override
      public final void run() {
         // The same name serve used to start the setup timer, so this handler can stop or remove
         // that timer.
         String setupTimer = timerName("SERVER_CONNECTION_SETUP_TIME_", this.transport);
         boolean connected = false;
         Connection in = null;
         Connection out = null;

         try {
            if (this.transport instanceof HttpConnection) {
               // Allows at most two attempts. A callback sets isCallback, which ends the loop
               // after one attempt.
               int retryCount = 2;
               HttpConnection whisperLinkTTransport = (HttpConnection)this.transport;
               boolean isCallback = false;
               int capabilities = 0;
               // The source device is registered with the registrar before the service is checked.
               ThreadPoolServiceRouter.this.registrar.handleDeviceFromConnection(whisperLinkTTransport.getSourceDevice(), whisperLinkTTransport.sourceAppId);
               String serviceIdentifier = whisperLinkTTransport.description.name;
               WorkerExecutor threadPool = ThreadPoolServiceRouter.this.threadPool;
               int activeThreads;
               synchronized (threadPool) {
                  activeThreads = threadPool.activeCount.get();
               }

               Log2.debug(ThreadPoolServiceRouter.this.logTag, String.format("Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d", serviceIdentifier, whisperLinkTTransport.device.uuid, whisperLinkTTransport.connectionId, whisperLinkTTransport.channel, activeThreads), (Throwable)null);
               // Throws, with the client's status already set, if the service may not be used over
               // this connection. The catch at the end then closes the client.
               ServiceDescription description = this.validateService(serviceIdentifier, whisperLinkTTransport);

               while(retryCount > 0 && !isCallback) {
                  --retryCount;

                  capabilities = description.discoveryFlags;
                  if (WhisperLinkUtil.isCallback(description)) {
                     in = this.getCallback(whisperLinkTTransport, serviceIdentifier, capabilities);
                     isCallback = true;
                  } else {
                     in = this.startService(whisperLinkTTransport, serviceIdentifier, capabilities);
                     // The second service transport is fetched only when the client brought an
                     // associated transport, so that bridgeConnection can pair them.
                     if (whisperLinkTTransport.associatedTransport != null) {
                        out = ThreadPoolServiceRouter.this.registrar.getTransport(serviceIdentifier);
                     }
                  }

                  try {
                     this.bridgeConnection(whisperLinkTTransport, in, out);
                     whisperLinkTTransport.completeConnection();
                     Log2.recordMetric(setupTimer, MetricKind.STOP_TIMER, 0.0D);
                     connected = true;
                     break;
                  } catch (RejectedConnectionException e) {
                     Log2.recordMetric(String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", e.code, ThreadPoolServiceRouter.this.serviceName), MetricKind.COUNTER, 1.0D);
                     Log2.recordMetric(setupTimer, MetricKind.REMOVE_TIMER, 0.0D);
                     // Code 1002 becomes 503 and any other rejection code becomes 500. The
                     // exception is rethrown, so these failures are not retried.
                     if (e.code != 1002) {
                        whisperLinkTTransport.statusCode = 500;
                     } else {
                        whisperLinkTTransport.statusCode = 503;
                     }

                     throw e;
                  } catch (TransportException te) {
                     Log2.recordMetric(setupTimer, MetricKind.REMOVE_TIMER, 0.0D);
                     // Code 1 means the service transport could not be used. The service or
                     // callback is dropped from the registrar, and a non-callback retries, so
                     // startService can launch it again. For example, two failures with code 1
                     // bring retryCount from 2 to 0, and the client gets 500 below.
                     if (te.code == 1) {
                        Log2.debug(ThreadPoolServiceRouter.this.logTag, "Unable to connect to service, deregistering: " + description, (Throwable)null);
                        if (WhisperLinkUtil.isCallback(description)) {
                           Log2.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "CALLBACK_NOT_PRESENT", ThreadPoolServiceRouter.this.serviceName), MetricKind.COUNTER, 1.0D);
                           ThreadPoolServiceRouter.this.registrar.removeServiceCallback(description.name);
                        } else {
                           Log2.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "SERVICE_NOT_PRESENT", ThreadPoolServiceRouter.this.serviceName), MetricKind.COUNTER, 1.0D);
                           ThreadPoolServiceRouter.this.registrar.deregisterService(description);
                        }
                     } else {
                        Log2.recordMetric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", te.code, ThreadPoolServiceRouter.this.serviceName), MetricKind.COUNTER, 1.0D);
                        whisperLinkTTransport.statusCode = 500;
                        throw te;
                     }
                  }
               }

               // The loop can also end without a connection, either because the retries are used
               // up or because a callback failed with code 1. Both cases are reported as 500.
               if (!connected && (retryCount == 0 || isCallback)) {
                  whisperLinkTTransport.statusCode = 500;
                  throw new TransportException("Can't connect to the service after retry, sid=" + serviceIdentifier);
               }
            } else {
               throw new TransportException("Wrong TTransport returned from server.  Does not implement TWhisperLinkTransport.");
            }
         } catch (Exception exc) {
            Log2.debug(ThreadPoolServiceRouter.this.logTag, "Connection received but execution failed", exc);
            if (in != null) {
               in.close();
            }

            if (out != null) {
               out.close();
            }

            if (this.transport != null) {
               this.transport.close();
            }
         }

      }
   }
}
