/*
 * before copies the webapp tree without its .txt files, turns on annotation scanning, serves
 * classes from target/classes and records the base URL. pedir then sends requests and leaves each
 * response's status and Content-Type in public fields for the tests to read. after stops the
 * server. Used as a @Rule it runs per test, and as a @ClassRule once per class.
 */
package servlets;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.stream.Stream;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * Arranca la aplicación en un Jetty embebido, bajo /app y sobre una copia temporal de
 * src/main/webapp, y le hace peticiones HTTP.
 */
public class Servidor extends ExternalResource {
	/**
	 * Root of the temporary copy; tests resolve archivos/ paths against it.
	 */
	public Path webapp;
	/**
	 * codigo and tipo describe only the latest pedir call, so they must be read before the next
	 * request.
	 */
	public int codigo;
	public String tipo;
	private String raiz;
	/**
	 * Port 0 lets the operating system pick a free port, which before reads back.
	 */
	private final Server server = new Server(0);

	@Override
	protected void before() throws Exception {
		webapp = Files.createTempDirectory("webapp");
		Path origen = Paths.get("src/main/webapp");
		try (Stream<Path> rutas = Files.walk(origen)) {
			// Skipping .txt files means each copy starts with no saved contacts, so the first save
			// gets 1.txt. Files.walk lists each directory before its contents, so the directory
			// exists before its files are copied.
			for (Path ruta : (Iterable<Path>) rutas.filter(r -> !r.toString().endsWith(".txt"))::iterator)
				Files.copy(ruta, webapp.resolve(origen.relativize(ruta).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		// Adds annotation scanning before jetty-web.xml processing so that annotated servlets are
		// mapped.
		Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
				AnnotationConfiguration.class.getName());
		WebAppContext contexto = new WebAppContext(webapp.toString(), "/app");
		contexto.setExtraClasspath("target/classes");
		server.setHandler(contexto);
		server.start();
		raiz = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	// Hace la petición y devuelve el cuerpo de la respuesta; codigo y tipo quedan con su estado y Content-Type
	public String pedir(String metodo, String ruta, String cuerpo) throws Exception {
		HttpURLConnection conexion = (HttpURLConnection) new URL(raiz + ruta).openConnection();
		conexion.setRequestMethod(metodo);
		if (cuerpo != null) {
			conexion.setDoOutput(true);
			try (OutputStream salida = conexion.getOutputStream()) {
				salida.write(cuerpo.getBytes("UTF-8"));
			}
		}
		codigo = conexion.getResponseCode();
		tipo = conexion.getContentType();
		// getInputStream throws on error statuses, so the bodies of 4xx and 5xx responses are read
		// from getErrorStream.
		try (InputStream entrada = codigo < 400 ? conexion.getInputStream() : conexion.getErrorStream();
				Scanner lector = new Scanner(entrada, "UTF-8")) {
			// The \A delimiter makes next() return the whole stream as one token, and an empty
			// body gives "".
			return lector.useDelimiter("\\A").hasNext() ? lector.next() : "";
		}
	}

	@Override
	protected void after() {
		try {
			server.stop();
		} catch (Exception e) {
			// after() cannot throw checked exceptions, so a stop failure is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
