/*
 * Tests the contact-saving endpoint. Servidor is a @Rule, so each test gets its own server and its
 * own temporary webapp copy, and the test reads the saved files back from that copy's archivos
 * directory.
 */
package servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

public class AgendaTest {
	@Rule
	public Servidor servidor = new Servidor();

	/**
	 * Reads a saved contact file from the temporary copy as UTF-8 text.
	 */
	private String leer(String nombre) throws Exception {
		return new String(Files.readAllBytes(servidor.webapp.resolve("archivos/" + nombre)), "UTF-8");
	}

	@Test
	public void guardaCadaContactoEnElPrimerNumeroLibre() throws Exception {
		String contacto = "nombre=Ana&correo_electronico=ana%40mail.es&telefono=600&direccion=Calle+Mayor+1";
		assertTrue(servidor.pedir("POST", "/app/guardar", contacto).contains("Agregado en 1.txt"));
		assertTrue(servidor.pedir("POST", "/app/guardar", "nombre=Luis").contains("Agregado en 2.txt"));
		assertEquals("Ana \nana@mail.es \n600 \nCalle Mayor 1 \n", leer("1.txt"));
		// Fields missing from the request are expected as the literal text null, and every line
		// ends in a space before its newline.
		assertEquals("Luis \nnull \nnull \nnull \n", leer("2.txt"));

		// Deleting 1.txt checks that the next save takes the lowest free number, 1, rather than 3.
		Files.delete(servidor.webapp.resolve("archivos/1.txt"));
		assertTrue(servidor.pedir("POST", "/app/guardar", "nombre=Eva").contains("Agregado en 1.txt"));
		assertEquals("Eva \nnull \nnull \nnull \n", leer("1.txt"));
	}

	@Test
	public void getRespondeServedAt() throws Exception {
		assertEquals("Served at: /app", servidor.pedir("GET", "/app/guardar", null));
	}
}
